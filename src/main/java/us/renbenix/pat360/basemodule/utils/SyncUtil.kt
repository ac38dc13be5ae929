package us.renbenix.pat360.basemodule.utils

import java.util.Collections
import java.util.WeakHashMap

/**
 * Waits on and wakes a lock object, for code that turns an asynchronous callback into a blocking call: the caller
 * waits on the object until the callback notifies it (or the timeout passes). An interrupt ends the wait.
 */
object SyncUtil {

    private val notified: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    @JvmStatic
    fun wait(lock: Any) {
        wait(lock, 0)
    }

    @JvmStatic
    fun wait(lock: Any, timeoutMillis: Long) {
        synchronized(lock) {
            try {
                if (!notified.remove(lock)) (lock as Object).wait(timeoutMillis)
                notified.remove(lock)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    @JvmStatic
    fun notify(lock: Any) {
        synchronized(lock) {
            notified.add(lock)
            (lock as Object).notifyAll()
        }
    }
}
