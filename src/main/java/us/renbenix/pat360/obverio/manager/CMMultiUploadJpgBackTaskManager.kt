/*
 * Runs back-JPG uploads of photos on a fixed pool of five threads. A semaphore with five permits
 * throttles callers, and a synchronized set of photo ids keeps one photo from being queued twice.
 * addTask claims a permit and records the id before handing a CMUploadTask to the pool. The task
 * uploads, maps the response status to an upload state on both the photo object and the database,
 * and notifies listeners. It then returns the id and the permit through releaseLock.
 */
package us.renbenix.pat360.obverio.manager

import android.os.SystemClock
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.helper.CMExceptionHelper
import us.renbenix.pat360.obverio.helper.PhotoUpload
import us.renbenix.pat360.obverio.utils.EtagUtils

object CMMultiUploadJpgBackTaskManager {
    /**
     * Ids of photos whose upload has been queued and not yet finished; an id is added only in
     * addTask and removed only by releaseLock.
     */
    private val uploadingSet: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    /**
     * Caps in-flight uploads at five, matching the pool size, so addTask blocks instead of piling
     * tasks into the pool's queue.
     */
    private val semaphore: Semaphore = Semaphore(5)
    private val threadPool: ExecutorService = Executors.newFixedThreadPool(5)
    abstract class Task<T>(private val task: T): Runnable {

        val running = AtomicBoolean(false)
        var success = false

        override fun run() {
            running.set(true)
            doTask(task)
            running.set(false)
        }

        interface TaskListener<T> {
            fun onTaskFinish(task: T)
        }

        abstract fun doTask(task: T)
    }

    fun addTask(photo: CMPhoto, time: String, uploadType: CMPhoto.UploadType, listeners: ConcurrentLinkedQueue<OnPhotoUploadListener>, photoUploadListener: PhotoUpload.PhotoUploadListener) {
        // A photo already in the set is not queued again: the caller is held for one second and
        // the call returns without queuing anything.
        if (uploadingSet.contains(photo.photoId.toString()))
        {
            BSLog.`is`(" photo is uploading waiting : ${photo.filterStateJpbBack}")
            SystemClock.sleep(1000L)
            return
        }

        // Blocks the calling thread while five uploads hold permits; a permit comes back only when
        // a task reaches releaseLock.
        semaphore.acquire()

        uploadingSet.add(photo.photoId.toString())
        threadPool.execute(CMUploadTask(photo,time,uploadType, listeners, photoUploadListener))
    }

    /**
     * Uploads one photo's back JPG and records the outcome; it owns one permit and one set entry,
     * and both the success and the error callback hand them back through releaseLock.
     */
    class CMUploadTask(private val photo: CMPhoto, private  val time: String, private val uploadType:CMPhoto.UploadType, private val listeners:ConcurrentLinkedQueue<OnPhotoUploadListener>, private val photoUploadListener: PhotoUpload.PhotoUploadListener) :Runnable{
        override fun run() {
            val dao = CMDataBase.instance.photoDao();
            // Prefers the back JPG file and falls back to dstPath when that file is absent on
            // disk; the ETag is computed from whichever path was chosen.
            val path = if (File(photo.jpgBackPath).exists()) photo.jpgBackPath else photo.dstPath
            val isLocal = photo.name.startsWith("Local_");
            // The upload type sent is always JPG_BACK, while the uploadType field is only passed
            // through to listeners.
            PhotoUpload().upload(0f, photo.photoId, isLocal, path, photo.orderId, photo.tagId, time, CMPhoto.UploadType.JPG_BACK, photoUploadListener, EtagUtils.getQETAG(path)).subscribe({
                // Status 10054 marks the photo FAILED, reports progress 0 rather than 1, and waits
                // five seconds before freeing the slot. It then logs the user out and starts the
                // login flow, skipping the common notification below.
                if (10054 == it.status) {
                    it.message = "账号认证过期，请重新登陆"
                    photo.uploadStateJpgBack = CMPhoto.UploadState.FAILED
                    dao.updateJpbBackUploadState(photo.photoId, CMPhoto.UploadState.FAILED);
                    for (listener in listeners) {
                        listener.onUpload(0f, photo, uploadType, it)
                    }
                    SystemClock.sleep(5000)
                    releaseLock();
                    //刷新token
                    CMUserManager.instance.logOut();
                    CMLaunchManager.login(FwApp.sApp)
                    return@subscribe
                }
                // Statuses 200, 10026 and 10019 all count as success; -2 leaves the stored state
                // untouched, 10087 sets NOPE and flags the order through setFreeOrderFull, and any
                // other status is FAILED.
                if (200 == it.status ||
                        10026 == it.status ||
                        10019 == it.status) {
                    photo.uploadStateJpgBack = CMPhoto.UploadState.OK
                    dao.updateJpbBackUploadState(photo.photoId, CMPhoto.UploadState.OK)
                } else if (!(-2 == it.status)) {
                    if (10087 == it.status) {
                        photo.uploadStateJpgBack = CMPhoto.UploadState.NOPE
                        dao.updateJpbBackUploadState(photo.photoId, CMPhoto.UploadState.NOPE);
                        CMPref.setFreeOrderFull(photo.orderId);
                    } else {
                        photo.uploadStateJpgBack = CMPhoto.UploadState.FAILED
                        dao.updateJpbBackUploadState(photo.photoId, CMPhoto.UploadState.FAILED)
                    }
                }

                // Every response other than 10054, including -2, reaches listeners with progress
                // 1.
                for (listener in listeners) {
                    listener.onUpload(1f, photo, uploadType, it)
                }
                releaseLock();
            }, {
                // On a stream error the photo is marked FAILED, and the permit is held through a
                // five-second pause before being released, which delays the next waiting upload.
                CMExceptionHelper.parseException(it, photo, uploadType, listeners);
                photo.uploadStateJpgBack = CMPhoto.UploadState.FAILED
                dao.updateJpbBackUploadState(photo.photoId, CMPhoto.UploadState.FAILED)
                BSLog.e(" upload failed: ", it)
                SystemClock.sleep(5000)
                CrashReport.postCatchedException(it)
                releaseLock();
            })
        }

        /**
         * Must run once per task: a second call would release an extra permit and lift the limit
         * above five, while a missed call would shrink it for good.
         */
        private fun releaseLock() {
            uploadingSet.remove(photo.photoId.toString())
            semaphore.release()
        }
    }
}
