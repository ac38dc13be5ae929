/*
 * Wraps the callback-based registration and note sharing of the Xhs share SDK as suspend
 * functions. Each request creates a CompletableDeferred and hands the SDK a callback that
 * completes it with a result object, and the public function awaits it. init records whether
 * registration succeeded, and isInitialized reports that flag. A new share replaces any earlier
 * unfinished one: the previous deferred is cancelled, and a fresh callback is installed on the SDK
 * before the note is sent.
 */
package app.share

import android.app.Activity
import android.content.Context

import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote

import app.logging.AppLogger

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

object XhsShareUtils {

    private const val TAG = "CMXHSUtils"

    /**
     * Written only by init, from the success flag of the latest registration, so a later failed
     * init resets it to false.
     */
    private var initialized = false

    /**
     * Deferred of the most recent share; it is not cleared on completion, so the next share may
     * cancel an already completed deferred, which has no effect.
     */
    private var pendingShare: CompletableDeferred<XhsShareResult>? = null

    /**
     * Completes the registration deferred with success or with the SDK's error code, message and
     * exception.
     */
    private class InitCallback(
        private val completable: CompletableDeferred<XhsInitResult>
    ) : XhsShareRegisterCallback {

        override fun onSuccess() {
            AppLogger.info(TAG, "xhs init success")
            completable.complete(XhsInitResult(isSuccess = true))
        }

        override fun onError(errorCode: Int, errorMessage: String, exception: java.lang.Exception?) {
            AppLogger.error(TAG, "xhs init failed", exception)
            completable.complete(XhsInitResult(
                isSuccess = false,
                errorCode = errorCode,
                errorMessage = errorMessage,
                exception = exception
            ))
        }
    }

    /**
     * Maps the SDK share callbacks onto one XhsShareResult; a CompletableDeferred keeps only its
     * first completion and ignores later complete calls.
     */
    private class ShareCallback(
        private val completable: CompletableDeferred<XhsShareResult>
    ) : XhsShareCallback {

        override fun onSuccess(sessionId: String) {
            AppLogger.info(TAG, "xhs share success sessionId = $sessionId")
            completable.complete(XhsShareResult(isSuccess = true, sessionId = sessionId))
        }

        /**
         * This error carries a single code, which is stored as oldErrorCode while newErrorCode
         * stays null.
         */
        override fun onError(sessionId: String, errorCode: Int, errorMessage: String, throwable: Throwable?) {
            AppLogger.error(TAG, "xhs shared failed, onError, errorCode = $errorCode errorMessage = $errorMessage ", throwable)
            completable.complete(XhsShareResult(
                isSuccess = false,
                sessionId = sessionId,
                oldErrorCode = errorCode,
                errorMessage = errorMessage,
                throwable = throwable
            ))
        }

        /**
         * The unnamed arguments fill newErrorCode and then oldErrorCode in declaration order after
         * sessionId, so both codes are kept.
         */
        override fun onError2(sessionId: String, newErrorCode: Int, oldErrorCode: Int, errorMessage: String, throwable: Throwable?) {
            AppLogger.error(TAG, "xhs shared failed, onError2, newErrorCode = $newErrorCode, oldErrorCode = $oldErrorCode errorMessage = $errorMessage ", throwable)
            completable.complete(XhsShareResult(
                isSuccess = false,
                sessionId = sessionId,
                newErrorCode,
                oldErrorCode,
                errorMessage = errorMessage,
                throwable = throwable
            ))
        }
    }

    /**
     * Starts registration and returns at once; the deferred completes only when InitCallback is
     * invoked.
     */
    private fun registerApp(context: Context): Deferred<XhsInitResult> {
        val completable = CompletableDeferred<XhsInitResult>()

        AppLogger.info(TAG, "xhs start init")
        // The file provider authority comes from the package name: the package com.example gives
        // com.example.fileProvider.
        XhsShareSdk.registerApp(context,
            "YOUR_XHS_APP_KEY",
            XhsShareGlobalConfig()
            .setEnableLog(true)
            .setClearCacheWhenShareComplete(true)
            .setFileProviderAuthority("${context.packageName}.fileProvider"),
        InitCallback(completable)
        )
        return completable
    }

    /**
     * Builds a note from the title, content and one image, starts the share, and returns the
     * deferred that is still pending.
     */
    private fun shareNote(
        title: String,
        content: String,
        filePath: String,
        activity: Activity
    ): Deferred<XhsShareResult> {
        val completable = CompletableDeferred<XhsShareResult>()

        val note = XhsNote()
        note.title = title
        note.content = content
        // The file path goes through fromUrl and becomes the note's only image.
        val imageInfo = XhsImageInfo(listOf(XhsImageResourceBean.fromUrl(filePath)))
        note.imageInfo = imageInfo
        AppLogger.info(TAG, "xhs share start")
        // Cancelling the earlier deferred makes a coroutine still awaiting it throw
        // CancellationException, because its callback is about to be replaced.
        pendingShare?.cancel()
        pendingShare = completable
        // The callback is installed before shareNote is called, so this share's result reaches
        // this deferred.
        XhsShareSdk.setShareCallback(ShareCallback(completable))
        XhsShareSdk.shareNote(activity, note)

        return completable
    }

    suspend fun init(context: Context): XhsInitResult {
        // Awaits registration and stores its success flag before returning it; apply hands back
        // the same result object.
        return registerApp(context).await().apply {
            initialized = isSuccess
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    suspend fun share(
        title: String,
        content: String,
        filePath: String,
        activity: Activity
    ): XhsShareResult {
        // Suspends until the SDK reports success or an error, or throws CancellationException if a
        // newer share cancels this one.
        return shareNote(title, content, filePath, activity).await()
    }

}
