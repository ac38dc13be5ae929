/*
 * Runs each captured photo through an effect step and then uploads the processed image. It is a
 * singleton whose init builds a PGPatSdk from FwApp.sApp. Each photo is wrapped in a Task and
 * queued on an AutoRetrySyncTaskQueue. Task.run first runs an EffectTask synchronously with the
 * shared mLoopSdk and saves the state to FSDatabase. It uploads only when the effect file exists
 * and the state is photo_processed, and it blocks until the upload stream ends. Every state change
 * and progress step is posted on the bus as a PhotoUploadEvent, which carries a flag that is true
 * when the queue reports zero tasks.
 */
package us.renbenix.following_shot.service

import android.content.Context

import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.CountDownLatch

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.TimeUtils
import us.renbenix.following_shot.event.PhotoUploadEvent
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.PhotoUpload
import us.renbenix.pat360.basemodule.async.AsyncTaskQueue
import us.renbenix.pat360.basemodule.async.AutoRetrySyncTaskQueue
import us.renbenix.pat360.basemodule.otto.BusAny
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.patsdk.PGPatSdk

/**
 * 照片上传
 */
class FSPhotoUploadManager private constructor() {

    companion object {
        val sInstance = FSPhotoUploadManager()
    }

    /**
     * Init blocks and property initializers run in declaration order, so this runs before
     * mTaskQueue is set. That works only because create touches nothing but mLoopSdk.
     */
    init {
        create(FwApp.sApp)
    }

    /**
     * Assigned by create and released by destroy. One instance is shared by every queued Task.
     */
    private lateinit var mLoopSdk: PGPatSdk

    /**
     * Copies the photo's parameters into the SDK, then renders dstPath into dstEffectPath. A true
     * result marks the photo photo_processed and sets isNotifyFilter; false marks it photo_broken.
     * Exceptions are not caught here and reach Task.run.
     */
    inner class EffectTask(photo: FSPhotoBean?, val sdk: PGPatSdk) : AsyncTaskQueue.SyncBaskTask<FSPhotoBean>() {
        init {
            taskData = photo
        }

        override fun run() {
            val photoInfo = getTaskInfo() as FSPhotoBean
            FSUtils.addParameters(photoInfo, sdk)
            val result = sdk.makePhoto(FwApp.sApp, photoInfo.dstPath, photoInfo.dstEffectPath)
            if (result) {
                photoInfo.isNotifyFilter = true
                photoInfo.uploadState = UploadState.photo_processed
            } else {
                photoInfo.uploadState = UploadState.photo_broken
            }
        }
    }

    private val mTaskQueue = AutoRetrySyncTaskQueue<Task>("JpgUpload")
    fun add(photo: FSPhotoBean) {
        mTaskQueue.add(Task(photo))
    }

    fun add(photo: List<FSPhotoBean>) {
        mTaskQueue.addAll(photo.map { Task(it) })
    }

    fun getTask(): ArrayList<Task> {
        return mTaskQueue.allTask
    }

    inner class Task(val photo: FSPhotoBean) : AutoRetrySyncTaskQueue.BaseTask<FSPhotoBean>(), PhotoUpload.PhotoUploadListener {

        init {
            taskData = photo
        }

        override fun onProgress(progress: Float) {
            // The percent pattern multiplies by 100, so 0.4567 becomes "45.67%". An event is
            // posted only when this string changes, which is at most once per 0.01% step.
            val format = DecimalFormat("##.##%").format(progress)
            if (format != photo.progress) {
                photo.progress = format
                BusAny.getInstance().post(PhotoUploadEvent(photo))
            }
        }

        override fun run() {
            // Taken from dstPath before any processing and passed with !! to the upload, so a null
            // here fails the upload with an exception.
            val timestamp = TimeUtils.timestamp(photo.dstPath)
            //开始处理照片特效
            photo.uploadState = UploadState.photo_processing
            BusAny.getInstance().post(PhotoUploadEvent(photo))
            try {
                EffectTask(photo, mLoopSdk).run()
                BusAny.getInstance().post(PhotoUploadEvent(photo, mTaskQueue.taskCount == 0))
            } catch (e: Exception) {
                BSLog.e(e.message, e)
                CrashReport.postCatchedException(e)
                photo.uploadState = UploadState.photo_broken
                BusAny.getInstance().post(PhotoUploadEvent(photo, mTaskQueue.taskCount == 0, e))
            }
            //特效照片处理完成，更新数据库，开始上传照片
            BSLog.`is`("update photo upload state before upload action : " + photo.uploadState)
            // Saves photo_processed or photo_broken before deciding whether to upload, so a broken
            // photo is stored even though run then throws.
            FSDatabase.sInstance.updateUploadState(photo)
            if (File(photo.dstEffectPath).exists() && photo.uploadState == UploadState.photo_processed) {
                photo.uploadState = UploadState.uploading
                FSDatabase.sInstance.updateUploadState(photo)
                BusAny.getInstance().post(PhotoUploadEvent(photo, mTaskQueue.taskCount == 0))
                val entity = PhotoUpload().upload(photo.dstEffectPath, photo.orderId, photo.tagId, timestamp!!, this)

                BSLog.`is`("path: " + photo.dstPath)
                var throwable: Throwable? = null
                // The failure is recorded in throwable once the request has ended. The check below
                // then rethrows it out of run so the queue sees the upload as failed.
                val latch = CountDownLatch(1)
                // Only this error path fills throwable. It also marks the photo failed, saves it
                // and posts the error.
                entity!!.doOnError { e ->
                    throwable = e
                    photo.uploadState = UploadState.failed
                    FSDatabase.sInstance.updateUploadState(photo)
                    BusAny.getInstance().post(PhotoUploadEvent(photo, mTaskQueue.taskCount == 0, e))
                    BSLog.e("photo upload failed", e)
                }.subscribe({ entities ->
                    if (entities != null) {
                        BSLog.`is`("photo upload status: " + entities.status)
                        // Any status not listed leaves the photo in the uploading state in both
                        // memory and the database.
                        when (entities.status) {
                            FSApi.STATUS_OK, FSApi.STATUS_NONE -> {
                                photo.uploadState = UploadState.ok
                                FSDatabase.sInstance.updateUploadState(photo)
                                BusAny.getInstance().post(PhotoUploadEvent(photo, mTaskQueue.taskCount == 0))
                            }
                            FSApi.STATUS_ORDER_OVER -> {
                                photo.uploadState = UploadState.order_end
                                FSDatabase.sInstance.updateUploadState(photo)
                                BusAny.getInstance().post(PhotoUploadEvent(photo, mTaskQueue.taskCount == 0))
                            }
                            FSApi.STATUS_TIME_OUT -> {
                                photo.uploadState = UploadState.upload_time_out
                                FSDatabase.sInstance.updateUploadState(photo)
                                BusAny.getInstance().post(PhotoUploadEvent(photo, mTaskQueue.taskCount == 0))
                                BSLog.e("上传请求超时 提示稍后再试！")
                                CrashReport.postCatchedException(Throwable("photo upload timeout !!!!"))
                            }
                        }
                    }
                }, { _ -> latch.countDown() }, { latch.countDown() })
                // The latch is released only by the error or completion callback, not by onNext.
                // Until then, run stays blocked on the queue's thread.
                latch.await()
                throwable?.run {
                    throw FSExceptionPhotoUploadFailed(FSExceptionPhotoUploadFailed.CODE_UPLOAD_FAILED, throwable!!)
                }
            } else {
                // Reached when the effect step broke, threw, or left no effect file. It is
                // reported with the processing-failed code.
                throw FSExceptionPhotoUploadFailed(FSExceptionPhotoUploadFailed.CODE_PHOTO_PROCESS_FAILED, Throwable())
            }
        }

        /**
         * Two tasks are equal when their photos share an id, so the same photo added twice
         * compares equal.
         */
        override fun equals(other: Any?): Boolean {
            return other != null && this.photo.id == (other as Task).photo.id
        }

        override fun hashCode(): Int {
            return photo.hashCode()
        }
    }

    fun create(context: Context) {
        mLoopSdk = PGPatSdk()
        mLoopSdk.initSdk(context)
    }

    /**
     * Calls destroySdk without clearing mLoopSdk. Calling create again assigns a new instance.
     */
    fun destroy() {
        mLoopSdk.destroySdk()
    }

    /**
     * Returns the photo of the task the queue is currently running, or null when no task is
     * current.
     */
    val currentTaskBean: FSPhotoBean?
        get() {
            val currentTask = mTaskQueue.currentTask
            return if (currentTask != null) {
                currentTask.taskInfo as FSPhotoBean
            } else null
        }
}
