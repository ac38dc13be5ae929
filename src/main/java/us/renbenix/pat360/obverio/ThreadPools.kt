/*
 * A central holder of coroutine dispatchers backed by named thread pools, so work for the mix SDK,
 * the svs SDK and database access runs on recognisable threads. The mix, svs and photo-sync pools
 * are created the first time the object is accessed. The database pool is built lazily on first
 * use. Only the database, mix and svs dispatchers are exposed through getters.
 */
package us.renbenix.pat360.obverio

import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object ThreadPools {

    // for mix sdk dependence
    private val mixParamPickerScope = Executors.newSingleThreadExecutor(::newMixParamPickerThread).asCoroutineDispatcher()
    // for svs sdk dependence.
    private val svsScope = Executors.newCachedThreadPool(::newSvsThread).asCoroutineDispatcher()
    // for photo sync preloaded
    private val photoSyncScope = Executors.newSingleThreadExecutor(::newPhotoSyncThread).asCoroutineDispatcher()
    private val photoSyncCoroutineScope = CoroutineScope(photoSyncScope)

    private val ftpScope by lazy {
        createFtpScope()
    }

    /**
     * Built on the first getDataBaseScope call; as a cached pool it runs database tasks in
     * parallel on threads named "CM-DataBase".
     */
    private val dataBasePool by lazy {
        createDataBaseScope()
    }

    private fun createDataBaseScope() =
        Executors.newCachedThreadPool(::newDataBaseThread).asCoroutineDispatcher()

    private fun newDataBaseThread(it: Runnable): Thread {
        return Thread(it, "CM-DataBase")
    }

    private fun createFtpScope() = ThreadPoolExecutor(
            0, 1,
            10L, TimeUnit.SECONDS,
                        SynchronousQueue(),
            ::newFtpThread
        ).asCoroutineDispatcher()

    private fun newFtpThread(it: Runnable): Thread {
        return Thread(it, "CM-FTP")
    }

    private fun newMixParamPickerThread(it: Runnable): Thread {
        return Thread(it, "CM-MixParamPicker")
    }

    private fun newPhotoSyncThread(it: Runnable): Thread {
        return Thread(it, "CM-Photo-SyncPreloader")
    }

    private fun newSvsThread(it: Runnable): Thread {
        return Thread(it, "CM-Svs")
    }

    fun getDataBaseScope(): ExecutorCoroutineDispatcher {
        return dataBasePool
    }

    fun getMixParamScope(): ExecutorCoroutineDispatcher {
        return mixParamPickerScope
    }

    fun getSvsScope(): ExecutorCoroutineDispatcher {
        return svsScope
    }
}
