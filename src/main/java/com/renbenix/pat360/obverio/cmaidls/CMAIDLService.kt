/*
 * Runs a bound Android service whose binder handles cross-process requests: render a preview,
 * render a final photo, compress a source image back onto its own path, and compress to a preview
 * file while returning its size. onCreate builds two synchronous SDKManager instances, one for
 * previews and one for final photos and compression. Each render path also gets its own
 * ValueDeduplicator. Binder calls share volatile state: makePhotoSuccess from the last photo
 * render feeds checkState, which sets the restarting flag clients read through isRunning.
 * handleError records the text returned by getVersion, and stop() kills the whole process after a
 * short delay.
 */
package com.renbenix.pat360.obverio.cmaidls

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.os.SystemClock
import aiprocess.AiPhotoProcessor
import kotlinx.coroutines.runBlocking
import app.logging.AppLogger
import app.photo4.MakePhotoRequest
import app.photo4.PhotoCompressor
import app.photo4.compressOrgToDst
import app.photo4.processPhotoRequest
import app.remotelog.RemoteLogger
import reporting.ErrorReporter
import app.util.FileTimeUtils
import app.util.ValueDeduplicator
import app.util.formatByteSize
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 通过 AIDL 提供预览图、成片生成和图片压缩的服务
 */
class CMAIDLService : Service() {
    /**
     * Used only by startRecording, while mSDKPhoto serves startCapture and setCameraConfig, so
     * preview and final-photo work never share a manager.
     */
    private lateinit var mSDKPreview: SDKManager
    private lateinit var mSDKPhoto: SDKManager
    private val previewTasks: ValueDeduplicator = ValueDeduplicator()
    private val photoTasks: ValueDeduplicator = ValueDeduplicator()

    /**
     * Written by handleError and returned by getVersion; it is volatile because binder calls can
     * run on different binder threads.
     */
    @Volatile
    private var errorState: String = "ERROR_NONE"
    /**
     * Starts true, so the first checkState leaves restarting false. Only startCapture changes it,
     * and a false value flags every later request as restarting until a photo render succeeds.
     */
    @Volatile
    private var makePhotoSuccess: Boolean = true

    /**
     * Calls stopSelf and then kills this process outright, so work still running in it ends too.
     */
    private fun killSelf() {
        AppLogger.info(TAG, "killSelf: ")
        stopSelf()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onBind(intent: Intent): IBinder {
        return CMAIDLBinder()
    }

    override fun onCreate() {
        super.onCreate()
        mSDKPreview = SDKManager(FwApp.sApp).apply {
            setSync(true)
        }
        mSDKPreview.init()

        mSDKPhoto = SDKManager(FwApp.sApp).apply {
            setSync(true)
        }
        mSDKPhoto.init()
    }

    inner class CMAIDLBinder : ICMAidlInterface.Stub() {
        /**
         * Read by isRunning. It is set either by checkState from makePhotoSuccess or by
         * handleError for the three listed exception classes.
         */
        private val restarting = AtomicBoolean(false)
        /**
         * Counts render calls only; compression calls pass isCompress = true and are neither
         * counted nor logged.
         */
        private val requestCount = AtomicInteger(0)

        override fun startRecording(
            orderId: String,
            photoId: Long,
            json: String?,
            atKey: String?,
            org: String?,
            dst: String?,
            orgPreviewPath: String?,
            maxLength: Int,
            compress: Int
        ): Boolean {
            checkState()
            return try {
                // The !! on org, dst and orgPreviewPath turns a null path into a
                // NullPointerException inside the try. handleError then maps it to "ERROR_OOM" and
                // sets restarting.
                processPhotoRequest(
                    MakePhotoRequest(
                        photoId, org!!, dst!!, orgPreviewPath!!, CMContext.JPG_EFFECT_1080_TEMP_FILE,
                        maxLength, compress, (json ?: ""), atKey, true,
                        sdkManager = mSDKPreview,
                        valueDeduplicator = previewTasks
                    )
                )
            } catch (e: Throwable) {
                if (org == null) {
                    RemoteLogger.logFilterMessage("makePreviewError null,")
                } else {
                    val file = File(org)
                    // The "$${...}" prints a literal dollar sign before the Boolean, so the
                    // message reads, for example, "makePreviewError /a.jpg, 2048, $true, 51234".
                    RemoteLogger.logFilterMessage("makePreviewError $org, $maxLength, $${file.exists()}, ${file.length()}")
                }
                RemoteLogger.logFilter("makePreviewError", e)
                handleError(e)
                false
            }
        }

        override fun setCameraConfig(org: String?, orderId: String?, maxLength: Int, compress: Int): Boolean {
            AppLogger.info(TAG, "compressOrg() called with: ${org?.let { File(it).length().formatByteSize }} org = $org, orderId = $orderId, maxLength = $maxLength, compress = $compress")
            checkState(true)
            return try {
                // runBlocking holds the binder thread until the suspending compression returns.
                // Source and destination are both org, so the original file is overwritten.
                val result = runBlocking {
                    compressOrgToDst(org!!, org, maxLength, compress, mSDKPhoto)
                }
                File(org).length().formatByteSize
                result
            } catch (e: Throwable) {
                if (org == null) {
                    RemoteLogger.logFilterMessage("compressOrgError null,")
                } else {
                    val file = File(org)
                    RemoteLogger.logFilterMessage("compressOrgError $org, $maxLength, $${file.exists()}, ${file.length()}")
                }
                RemoteLogger.logFilter("compressOrgError", e)
                handleError(e)
                false
            }
        }

        override fun startCapture(
            orderId: String,
            photoId: Long,
            json: String?,
            atKey: String?,
            org: String?,
            dst: String?,
            maxLength: Int,
            compress: Int
        ): Boolean {
            checkState()
            return try {
                // Updates the source file's time before rendering. This is skipped when org is
                // null, which then fails at org!! below.
                org?.let {
                    FileTimeUtils.updateFileTime(it)
                }
                // The result is stored before returning so the next checkState sees it; a false
                // here marks the following request as restarting.
                makePhotoSuccess = processPhotoRequest(
                    MakePhotoRequest(
                        photoId, org!!, dst!!, "", CMContext.JPG_EFFECT_TEMP_FILE,
                        maxLength, compress, (json ?: ""), atKey, false,
                        sdkManager = mSDKPhoto,
                        valueDeduplicator = photoTasks
                    )
                )
                makePhotoSuccess
            } catch (e: Throwable) {
                if (org == null) {
                    RemoteLogger.logFilterMessage("makePhotoError null,")
                } else {
                    val file = File(org)
                    RemoteLogger.logFilterMessage("makePhotoError $org, $maxLength, $${file.exists()}, ${file.length()}")
                }
                RemoteLogger.logFilter("makePhotoError", e)
                // checkState recomputes restarting from makePhotoSuccess, so it runs before
                // handleError, whose restart flag then stays set for the client to see.
                checkState()
                handleError(e)
                false
            }
        }

        private fun handleError(e: Throwable) {
            // Matches the exact runtime class, not subclasses. A FileNotFoundException yields
            // "ERROR_OOM" and sets restarting, but other exceptions build their text from cause
            // and message: IllegalStateException("bad") with no cause gives "ERROR: null, bad".
            errorState = when (e.javaClass) {
                OutOfMemoryError::class.java,
                NullPointerException::class.java,
                FileNotFoundException::class.java -> {
                    restarting.set(true)
                    "ERROR_OOM"
                }
                else -> {
                    "ERROR: " + e.cause + ", ${e.message}"
                }
            }
            ErrorReporter.report(e)
        }

        /**
         * Called at the start of requests to resync restarting with makePhotoSuccess. This also
         * clears a restart flag that handleError set on an earlier failure, as long as the last
         * photo render succeeded.
         */
        fun checkState(isCompress: Boolean = false) {
            if (!isCompress) {
                requestCount.incrementAndGet()
            }

            // 拍照失败，标记进程需要重启
            if (!makePhotoSuccess) {
                restarting.set(true)
            } else {
                restarting.set(false)
            }
            if (!isCompress) {
                AppLogger.info(TAG, "cm remote checkState: restarting=${restarting.get()}, makePhotoSuccess=${makePhotoSuccess}, count = ${requestCount.toString()}")
            }
        }

        override fun isConnected(): Boolean {
            // 用一张 10x10 的空图做一次自动调整，结果不为空即认为处理可用
            val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            val autoAdjustBitmap = AiPhotoProcessor.instance.autoAdjustBitmap(bitmap, atKey = "universal_2")
            return autoAdjustBitmap != null
        }

        @Synchronized
        override fun isRunning() = restarting.get()

        @Synchronized
        override fun stop() {
            // A separate thread sleeps 200 ms before killing the process, so stop() returns to the
            // caller first.
            Thread {
                SystemClock.sleep(200)
                killSelf()
            }.start()
        }

        /**
         * Returns errorState: "ERROR_NONE" until the first handled error, then the text of the
         * most recent one.
         */
        override fun getVersion(): String {
            return errorState
        }

        override fun getPreviewSize(org: String?, preview: String?, maxLength: Int, compress: Int): IntArray? {
            AppLogger.info(TAG, "compressPre() called with: org = $org, preview = $preview, maxLength = $maxLength, compress = $compress")
            checkState(true)
            return try {
                // On any throw this returns null instead of a size array, and the error goes
                // through handleError like the other calls.
                PhotoCompressor.compressAndGetSize(org!!, preview!!, maxLength, compress)
            } catch (e: Throwable) {
                if (org == null) {
                    RemoteLogger.logFilterMessage("compressPreError null,")
                } else {
                    val file = File(org)
                    RemoteLogger.logFilterMessage("compressPreError $org, $maxLength, $${file.exists()}, ${file.length()}")
                }
                RemoteLogger.logFilter("compressPreError", e)
                handleError(e)
                null
            }
        }
    }

    companion object {
        private const val TAG = "CMAIDLService"
    }
}
