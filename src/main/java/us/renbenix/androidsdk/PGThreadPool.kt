/*
 * Runs submitted Runnables on one cached thread pool held in the companion object, so every
 * PGThreadPool instance, including the lazy one from getInstance, shares the same threads.
 */
package us.renbenix.androidsdk

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PGThreadPool {

    companion object {

        var count: Int = 1
            get() = field
            set(value) {
                field = value
            }

        private val cacheThreadPool: ExecutorService = Executors.newCachedThreadPool {
            val thread = Thread(it)
            // Thread ids are assigned when the Thread is built, so each pool thread gets a
            // distinct name.
            thread.name = "CM-FilterSDk-${thread.id}"
            thread
        }

        private val self by lazy { PGThreadPool() }

        fun getInstance(): PGThreadPool = self
    }

    fun execute(action: Runnable) {
        cacheThreadPool.execute(action)
    }
}
