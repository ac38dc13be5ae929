/*
 * Queues RAW photo uploads on a named auto-retrying task queue owned by one shared instance. Each
 * task waits for enough SD card space, refreshes the order's RAW data, then reads the matching
 * database record. If a RAW object exists and is larger than the regular object, the RAW file is
 * imported into a cache path, unless a file of the expected size is already there. The task saves
 * each state change to the database and posts a PhotoUploadRawEvent on the bus. It then uploads
 * the file, blocking its thread on a latch until the upload observable terminates, and throws if
 * the upload failed.
 */
package us.renbenix.following_shot.service

import android.os.SystemClock
import java.io.File
import java.util.concurrent.CountDownLatch
import us.renbenix.following_shot.FSConfig
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.event.PhotoUploadRawEvent
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.PhotoUpload
import us.renbenix.pat360.basemodule.async.AutoRetrySyncTaskQueue
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.otto.BusAny
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.FileUtil

class FSUploadManagerRaw private constructor() {

    private val taskQueue = AutoRetrySyncTaskQueue<UploadRawTask>("RawUpload")

    companion object {
        // Created eagerly with the companion; the private constructor means this is the only
        // instance.
        val sInstance = FSUploadManagerRaw()
    }

    fun addRAW(photo: FSPhotoBean) {
        taskQueue.add(UploadRawTask(photo))
    }

    fun destroy() {

    }

    inner class UploadRawTask(var photo: FSPhotoBean) : AutoRetrySyncTaskQueue.BaseTask<FSPhotoBean>(), PhotoUpload.PhotoUploadListener {
        override fun run() {
            // Polls once a second with no time limit until free space reaches
            // FSConfig.SD_CARD_ORDER_DOING, holding this task's thread meanwhile.
            while (FSUtils.getSDMemory() < FSConfig.SD_CARD_ORDER_DOING) {
                SystemClock.sleep(1000)
                BSLog.w("sdcard space is not enough , waiting")
            }

            // Runs before the database read below, which takes this order's RAW id and size from
            // the stored record.
            FSPhotoSyncManager.instance.updateRawDb(photo.orderId)
            val bean = FSDatabase.sInstance.listPhotoByOrderId(photo.orderId).filter { it.objectId == photo.objectId }.toList()[0]
            // An objectRawId of 0 means no RAW object, so the state is photo_raw_no_found. A RAW
            // no larger than the regular object counts as a failed import: for example, a raw size
            // of 2,000,000 against an object size of 3,000,000. Either way the task ends here and
            // posts an event with a null error.
            if (bean.objectRawId == 0L || bean.objectRawSize <= bean.objectSize) {
                if (bean.objectRawId == 0L) {
                    photo.uploadStateRaw = UploadState.photo_raw_no_found
                } else {
                    photo.uploadStateRaw = UploadState.photo_import_failed
                }
                FSDatabase.sInstance.updateUploadStateRaw(photo)
                BusAny.getInstance().post(PhotoUploadRawEvent(photo, taskQueue.taskCount == 0, null))
                return
            }
            photo.copy(bean)
            val rawFilePath = FSUtils.autoBuildRawCachePath(photo.nameRaw)
            BSLog.i("ready to import raw file " + rawFilePath)
            val rawFile = File(rawFilePath)
            // A missing file has length 0, so it is imported. A cached file whose length equals
            // objectRawSize is reused without importing again.
            if (rawFile.length() != photo.objectRawSize.toLong()) {
                // Empties the RAW cache directory first, so the cache holds at most the file
                // imported next.
                FileUtil.deleteDirectoryContent(Config.RAW_PATH)
                val importResult = FSPhotoSyncManager.instance.importRaw(photo.objectRawId.toInt(), rawFilePath)
                if (!importResult) {
                    photo.uploadStateRaw = UploadState.photo_import_failed
                    BSLog.e("raw photo import failed by api")
                } else if (rawFile.length() != photo.objectRawSize.toLong()) {
                    photo.uploadStateRaw = UploadState.photo_import_failed
                    BSLog.e("raw photo import failed by check size")
                }
            }
            // Saves the state even when no failure branch ran, in which case uploadStateRaw keeps
            // the value it came in with.
            FSDatabase.sInstance.updateUploadStateRaw(photo)
            if (photo.uploadStateRaw == UploadState.photo_import_failed) {
                BusAny.getInstance().post(PhotoUploadRawEvent(photo, taskQueue.taskCount == 0, null))
            } else {
                // Marks the photo as uploading and announces it before the upload starts.
                photo.uploadStateRaw = UploadState.uploading
                FSDatabase.sInstance.updateUploadStateRaw(photo)
                BusAny.getInstance().post(PhotoUploadRawEvent(photo, taskQueue.taskCount == 0))
                val upload = PhotoUpload()
                val observable = upload.upload(rawFilePath, photo.orderId, photo.tagId, photo.tokenTime.toString(), true, this)
                BSLog.i("rawFilePath: " + rawFilePath)
                // This is set only inside doOnError. The check below runs after the upload has
                // terminated.
                var error: Throwable? = null
                // Both the completion and error callbacks count down the latch, so await returns
                // however the upload ends.
                val latch = CountDownLatch(1)
                // doOnError runs before the subscriber's error callback. It records the throwable,
                // marks the photo failed and posts an event that carries the error.
                observable.doOnError({
                    error = it
                    photo.uploadStateRaw = UploadState.failed
                    FSDatabase.sInstance.updateUploadStateRaw(photo)
                    BusAny.getInstance().post(PhotoUploadRawEvent(photo, taskQueue.taskCount == 0, it))
                }).subscribe({
                    BSLog.i("status: " + it.status);
                    // Any other status leaves the state at uploading and posts no event.
                    when(it.status) {
                        FSApi.STATUS_OK, FSApi.STATUS_NONE -> {
                            photo.uploadStateRaw = UploadState.ok
                            FSDatabase.sInstance.updateUploadStateRaw(photo)
                            BusAny.getInstance().post(PhotoUploadRawEvent(photo, taskQueue.taskCount == 0))
                        }

                        FSApi.STATUS_ORDER_OVER -> {
                            photo.uploadStateRaw = UploadState.order_end
                            FSDatabase.sInstance.updateUploadStateRaw(photo)
                            BusAny.getInstance().post(PhotoUploadRawEvent(photo, taskQueue.taskCount == 0))
                        }

                        FSApi.STATUS_TIME_OUT -> {
                            photo.uploadStateRaw = UploadState.upload_time_out
                            FSDatabase.sInstance.updateUploadStateRaw(photo)
                            BusAny.getInstance().post(PhotoUploadRawEvent(photo, taskQueue.taskCount == 0))
                            BSLog.e("上传请求超时 提示稍后再试！")
                        }
                    }
                }, { latch.countDown() }, { latch.countDown() })
                latch.await()

                if (error != null) {
                    BSLog.e("photo upload failed : ", error)
                    // The error is wrapped and thrown, so the failure leaves run() and reaches the
                    // task queue.
                    throw Exception(error)
                }
            }
        }

        override fun onProgress(progress: Float) {

        }

        /**
         * Two tasks are equal when their photos have the same id.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }

            var task = other as UploadRawTask

            return photo.id == task.photo.id
        }

        override fun hashCode(): Int {
            return photo.hashCode()
        }
    }
}
