/*
 * Runs registered tasks on a single low-priority daemon thread, with each task repeating at its
 * own interval. The thread starts when CMDaemon is first accessed and then loops forever over the
 * runners queue. A runner runs when more than deltaMills have passed since its lastDoneMillis.
 * setWorking counts working Activities of the camera and thumbnail types.
 */
package us.renbenix.pat360.obverio.helper

import android.app.Activity
import us.renbenix.pat360.obverio.ui.CMCameraActivity
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

object CMDaemon {
    private var mWorkingCount = AtomicInteger(0)

    private val mRunnerList = ConcurrentLinkedQueue<CMDaemonRunnable>()
    private val mDaemonThread: Thread = object : Thread() {
        init {
            name = "CM-DAEMON_THREAD"
            isDaemon = true
            priority = MIN_PRIORITY
        }

        override fun run() {
            while (true) {
                for (runnable in mRunnerList) {
                    yield()

                    // lastDoneMillis starts at 0, so a new runner runs on the first pass. With
                    // deltaMills 1000 and a last run at t=5000, it runs again at the first check
                    // after t=6000.
                    if (System.currentTimeMillis() - runnable.lastDoneMillis > runnable.deltaMills) {
                        try {
                            runnable.run()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The timestamp is taken after the run ends, so the interval counts from
                        // completion, even when run() throws.
                        runnable.lastDoneMillis = System.currentTimeMillis()
                    }
                    // The 300 ms sleep follows every runner, whether it ran or not. With 3
                    // runners, each runner is checked about every 900 ms.
                    sleep(300)
                }
                yield()
            }
        }
    }

    init {
        mDaemonThread.start()
    }

    fun addDaemonRunner(daemonRunner: CMDaemonRunnable) {
        // The queue is concurrent, so runners can be added while the daemon thread is iterating
        // it.
        mRunnerList.add(daemonRunner)
    }

    fun setWorking(activity: Activity, working: Boolean) {
        if (
                activity is CMPhotoThumbActivity
                || activity is CMPhotoThumbActivity
                || activity is CMCameraActivity
        ) {
            // Each call with true must be matched by a call with false, or the count drifts.
            if (working) {
                mWorkingCount.getAndIncrement()
            } else {
                mWorkingCount.getAndDecrement()
            }
        }
    }


    abstract class CMDaemonRunnable(val deltaMills: Long) : Runnable {
        var lastDoneMillis: Long = 0
    }
}
