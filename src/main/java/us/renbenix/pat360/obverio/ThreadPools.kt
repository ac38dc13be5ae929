package us.renbenix.pat360.obverio

import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import qn.o0_2
import qn.o1_2
import qn.q1_2

object ThreadPools {

    // for mix sdk dependence
    private val mixParamPickerScope = q1_2.b(
        Executors.newSingleThreadExecutor(::newMixParamPickerThread)
    )
    // for svs sdk dependence.
    private val svsScope = q1_2.b(
        Executors.newCachedThreadPool(::newSvsThread)
    )
    // for photo sync preloaded
    private val photoSyncScope = q1_2.b(
        Executors.newSingleThreadExecutor(::newPhotoSyncThread)
    )
    private val photoSyncCoroutineScope = o0_2.a(photoSyncScope)

    /**
     * Created on first use, so no FTP thread exists until needed.
     */
    private val ftpScope by lazy {
        createFtpScope()
    }

    private val dataBaseScope by lazy {
        createDataBaseScope()
    }

    /**
     * Unbounded cached pool: every thread is named "CM-DataBase", and idle threads are reclaimed
     * after 60 s.
     */
    private fun createDataBaseScope() =
        q1_2.b(
            Executors.newCachedThreadPool(::newDataBaseThread)
        )

    private fun newDataBaseThread(it: Runnable): Thread {
        return Thread(it, "CM-DataBase")
    }

    /**
     * Core 0 and max 1 allow at most one FTP thread, which dies after 10 s idle. SynchronousQueue
     * has no capacity, so a task submitted while that thread is busy is rejected.
     */
    private fun createFtpScope() = q1_2.b(
        ThreadPoolExecutor(
            0, 1,
            10L, TimeUnit.SECONDS,
                        SynchronousQueue(),
            ::newFtpThread
        )
    )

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

    /**
     * The first call creates the database pool.
     */
    fun getDataBaseScope(): o1_2 {
        return dataBaseScope
    }

    fun getMixParamScope(): o1_2 {
        return mixParamPickerScope
    }

    fun getSvsScope(): o1_2 {
        return svsScope
    }
}
