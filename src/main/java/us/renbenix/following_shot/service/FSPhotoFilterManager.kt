/*
 * Applies filter effects to photos through two separate PGPatSdk instances. One instance is locked
 * on during each use and renders thumbnails and single-photo previews on the calling thread. The
 * other is handed to EffectPreviewTask objects in an AsyncTaskQueue. Each task scales a photo's
 * dstPath by MAX_LENGTH, renders it to dstEffectPreviewPath and writes the resulting process state
 * to FSDatabase. The shared instance is built in the companion, and its init calls create, so both
 * SDKs and the queue exist before any other method runs.
 */
package us.renbenix.following_shot.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point

import com.tencent.bugly.crashreport.CrashReport

import rx.Observable
import rx.schedulers.Schedulers

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.bean.FSAdjustParams
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.pat360.basemodule.async.AsyncTaskQueue
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.mix.toolkit.utils.BitmapUtils
import us.renbenix.patsdk.PGPatSdk

class FSPhotoFilterManager {
    /**
     * Used only inside synchronized(pickSDKManager), because addParameters followed by makePhoto
     * must not interleave with another caller's parameters.
     */
    private lateinit var pickSDKManager: PGPatSdk
    /**
     * Given to every EffectPreviewTask and kept apart from pickSDKManager, so queued renders never
     * take that lock.
     */
    private lateinit var mLoopSdk: PGPatSdk
    private lateinit var mEffectPreviewTaskQueue: AsyncTaskQueue<EffectPreviewTask>

    fun create(context: Context) {
        mEffectPreviewTaskQueue = AsyncTaskQueue<EffectPreviewTask>("JpgFilter").apply {
            // Errors the queue passes to this listener are posted to Bugly as caught exceptions,
            // wrapped with a fixed message.
            setErrorListener { _, throwable ->
                CrashReport.postCatchedException(Throwable(" filter photo make failed, ", throwable))
            }
        }

        mLoopSdk = PGPatSdk().apply {
            initSdk(context)
        }
        pickSDKManager = PGPatSdk().apply {
            initSdk(context)
        }
    }

    fun destroy() {
        pickSDKManager.destroySdk()
        mLoopSdk.destroySdk()
    }

    fun setEachListener(eachListener: AsyncTaskQueue.OnEachFinishListener<EffectPreviewTask>) {
        mEffectPreviewTaskQueue.setEachListener(eachListener)
    }

    fun makeThumb(bitmap: Bitmap, eftKey: String, adjust: FSAdjustParams): Bitmap {
        // An empty bitmap with the input's width, height and config, which makePhoto draws the
        // filtered result into.
        val thumb = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        changePreview(bitmap, thumb, eftKey, adjust)
        return thumb
    }

    fun makeEffectForOrg(syncFile: FSPhotoBean) {
        // Work runs later on the queue; results reach callers through FSDatabase and the
        // each-listener, not a return value.
        val task = EffectPreviewTask(syncFile, mLoopSdk)
        mEffectPreviewTaskQueue.add(task)
    }

    fun changePreviewFilter(photo: FSPhotoBean): Boolean {
        synchronized(pickSDKManager) {
            FSUtils.addParameters(photo, pickSDKManager)
            // If scalePicture returns null, the !! below throws NullPointerException out of this
            // method while the lock is released.
            var filterBitmap: Bitmap? = BitmapUtils.scalePicture(photo.dstPath, MAX_LENGTH, true)
            return pickSDKManager.makePhoto(FwApp.sApp, filterBitmap!!, photo.dstEffectPreviewPath)
        }
    }

    private fun changePreview(input: Bitmap, output: Bitmap, eftKey: String, adjust: FSAdjustParams) {
        synchronized(pickSDKManager) {
            // Parameters come from the given adjust values and effect key, not from a photo bean.
            FSUtils.addParameters(adjust, eftKey, pickSDKManager)
            pickSDKManager.makePhoto(FwApp.sApp, input, output)
        }
    }


    class EffectPreviewTask(file: FSPhotoBean, sdk: PGPatSdk) : AsyncTaskQueue.SyncBaskTask<FSPhotoBean>() {

        private val sdk: PGPatSdk

        init {
            taskData = file
            this.sdk = sdk
        }

        // Output size scaled to a width of 720, keeping the source aspect ratio
        fun getSize(): Point {
            BSLog.i("EffectPreviewTask scale picture : " + taskData.dstPath)
            // For example, if the scaled bitmap is 10 by 7, r is 72 and the result is Point(720,
            // 504).
            val previewBitmap = BitmapUtils.scalePicture(taskData.dstPath,
                    10, true)
            val r = 720f / previewBitmap!!.width
            return Point(720, Math.round(previewBitmap.height * r))
        }

        override fun equals(o: Any?): Boolean {
            if (o is EffectPreviewTask) {
                // Equality depends only on dstPath, whatever the SDK or other photo fields.
                return o.taskData.dstPath == taskData.dstPath
            }
            return false
        }

        override fun toString(): String {
            return "EffectPreviewTask{} " + super.toString()
        }

        override fun run() {
            val data = taskInfo
            // State goes to processing, then ok on success or back to waiting on failure; only
            // that final state is written to FSDatabase.
            data.setProcessState(ProcessState.processing)
            FSUtils.addParameters(data, sdk)
            val previewBitmap = BitmapUtils.scalePicture(data.dstPath,
                    MAX_LENGTH, true)
            val ret = sdk.makePhoto(FwApp.sApp, previewBitmap!!, data.dstEffectPreviewPath)
            if (ret) {
                data.setProcessState(ProcessState.ok)
            } else {
                // A failed render is reported but not thrown, so the task still completes and the
                // photo becomes eligible again.
                CrashReport.postCatchedException(Throwable(" filter photo make failed"))
                data.setProcessState(ProcessState.waiting)
            }
            FSDatabase.sInstance.updateProgressState(data)
        }


    }

    companion object {
        /**
         * Passed as the size limit to scalePicture for every preview render.
         */
        private val MAX_LENGTH = 1080
        val param = FSAdjustParams()
        var EFFECT_INFO: FilterResLoader.FilterInfo? = null
        /**
         * Creating this runs the class init block below, which calls create.
         */
        val instance: FSPhotoFilterManager = FSPhotoFilterManager()
    }

    /**
     * Runs when the companion builds instance, so FwApp.sApp must already be usable then.
     */
    init {
        create(FwApp.sApp)
    }


    /**
     * On an io thread, loads photos waiting for a filter, gives them all one fixed effect key,
     * saves it, then queues a render for each.
     */
    fun changeFilter() {

        Observable.just(FSDatabase.sInstance)
                .map {
                    var photoList: ArrayList<FSPhotoBean> = FSDatabase.sInstance.listPhotoInWaitingFilter()
                    photoList.forEach {
                        // The beans are changed as well as the database, because these same
                        // objects are queued below.
                        it.effectKey = "{\"single\":\"1\", \"key\":\"C360_O2O_NORMAL_03\"}"
                    }
                    FSDatabase.sInstance.updateFilter(photoList, "{\"single\":\"1\", \"key\":\"C360_O2O_NORMAL_03\"}")
                    photoList
                }
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Still runs on the io thread, as no observeOn is set; makeEffectForOrg only
                    // enqueues.
                    it.forEach {
                        makeEffectForOrg(it)
                    }
                }
    }

}
