/*
 * Produces the cropped full-size bitmap for a photo. It loads a scaled copy of the source,
 * returning early when the request is a preview or no crop settings are stored. Otherwise it
 * applies perspective correction when the stored settings require it, then runs the crop renderer
 * through the request's sdkManager. Each failure returns code 0 with a message.
 */
package com.renbenix.pat360.obverio.cmaidls.photo

import android.graphics.Bitmap
import app.bitmap.BitmapUtils
import kotlinx.coroutines.flow.first
import app.logging.AppLogger
import app.photo4.CropRendererMethod
import app.photo4.DisortCorrectRenderer
import app.photo4.MakePhotoRequest
import app.photo.bitmapFlow
import app.remotelog.RemoteLogger
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.helper.CMPhotoPageHelper
import us.renbenix.pat360.obverio.redux.CMResult
import app.util.retryWithDelay

class CMPMCrop : ICMPhotoMaker {

    override suspend fun makePhoto(req: MakePhotoRequest): CMResult<Bitmap> {
        req.logMessage("预缩放照片, ${req.maxLength}")
        // Between attempts it requests GC and logs, waiting 1000 ms. If loading still yields null,
        // makePhoto fails with "缩放失败".
        var inputBitmap = retryWithDelay(
            delay = 1000L, onRetry = { times ->
                System.gc()
                AppLogger.error(TAG, req.logMessage("缩放失败， 重试 ${req.debugInfo}"))
            }) {
            BitmapUtils.loadScaledBitmap(
                req.orgPath, req.maxLength, true
            )
        } ?: return CMResult.failure(0, "缩放失败")

        if (req.isMakePreview) {
            AppLogger.info(TAG, req.logMessage("不需要裁剪，因为是预览小图"))
            return CMResult.success(inputBitmap)
        }

        // Crop settings come from the adjust table keyed by photoId; no row means the photo was
        // never cropped.
        val specialCrop = CMDataBase.instance.adjustDao().select(req.photoId)?.let {
            CMPhotoPageHelper.toPictureInfo(it)
        }
        if (specialCrop == null) {
            AppLogger.info(TAG, req.logMessage("不需要裁剪，因为用户未裁剪"))
            return CMResult.success(inputBitmap)
        }

        // 透视
        var afterDistort = if (specialCrop.hasDistortion()) {
            val render = DisortCorrectRenderer(req.orgPath, inputBitmap, specialCrop)
            AppLogger.info(TAG, req.logMessage("开始透视"))

            // `first()` suspends until the renderer flow emits one value; a null emission is
            // treated as failure below.
            req.sdkManager.bitmapFlow(render).first()
        } else null

        // A required correction that yields null aborts, rather than cropping the uncorrected
        // bitmap.
        if (specialCrop.hasDistortion() && afterDistort == null) {
            AppLogger.info(TAG, req.logMessage("透视失败"))
            return CMResult.failure(0, "透视失败")
        }

        specialCrop.hasEdits()
        inputBitmap = afterDistort ?: inputBitmap

        // The crop renderer reads its source bitmap from specialCrop, so the corrected bitmap must
        // be stored here before `setSource`.
        specialCrop.bitmap = inputBitmap

        AppLogger.info(TAG, req.logMessage("开始裁剪 : $specialCrop"))

        // 裁剪
        var orgBitmap = CropRendererMethod().let {
            it.setSource(specialCrop, req.savePath4Exif)
            req.sdkManager.bitmapFlow(it).first()
        }

        // Crop failures are logged both locally and to the remote filter log.
        if (orgBitmap == null) {
            AppLogger.error(TAG, req.logMessage("裁剪失败"))
            RemoteLogger.logFilterMessage("裁剪失败 ${req.debugInfo}")

            return CMResult.failure(0, "裁剪失败")
        }
        return CMResult.success(orgBitmap)
    }

    companion object {
        private const val TAG = "CMPMCrop"
    }

}
