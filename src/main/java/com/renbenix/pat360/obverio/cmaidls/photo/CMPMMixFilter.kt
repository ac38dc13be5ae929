/*
 * Runs the mix filter described by the request's JSON through an effect-group renderer configured
 * with the source path, input bitmap, size, quality and save path. makePhoto waits for the
 * renderer's success flag. On success it returns a new 1×1 ARGB_8888 bitmap rather than a rendered
 * bitmap. On failure it returns code 0 with an empty message.
 */
package com.renbenix.pat360.obverio.cmaidls.photo

import android.graphics.Bitmap
import kotlinx.coroutines.flow.first
import app.logging.AppLogger
import app.photo4.MakePhotoRequest
import app.photo.successFlow
import app.effect.pipeline.EffectPipeline
import us.renbenix.old.mix.renderer.model.EffectGroupSavePathRendererMethod
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.redux.CMResult

class CMPMMixFilter : ICMPhotoMaker {
    /**
     * Parses the effect JSON and configures a fresh renderer; nothing is rendered until the
     * renderer is passed to `successFlow`.
     */
    private fun obtainEffectRmd(
        request: MakePhotoRequest,
        orgBitmap: Bitmap?
    ): EffectGroupSavePathRendererMethod {
        AppLogger.info(TAG, request.logMessage("开始做mix滤镜, 查询滤镜"))
        request.logMessage("解析滤镜")
        val easyEffect = CMMixHelper.loadEffect(request.json)

        AppLogger.info(TAG, request.logMessage("开始做mix滤镜, ${request.debugInfo}"))
        return EffectGroupSavePathRendererMethod().apply {
            setFilterKey(request.orgPath)
            setInputBitmap(orgBitmap)
            // The mask path is set only when maxLength is exactly 1500; any other size renders
            // without a mask.
            if (request.maxLength == 1500) {
                setMaskPath(request.previewOrgPath)
            }
            setSavePath(request.savePath4Exif)
            setMaxLength(request.maxLength)
            jpgQuality = request.quality
            // The renderer's effect models are built from the parsed composite effect.
            setEffectModelArray(EffectPipeline.fromComposite(easyEffect))
        }
    }

    override suspend fun makePhoto(req: MakePhotoRequest): CMResult<Bitmap> {
        val request = obtainEffectRmd(req, req.previewBitmap)
        req.logMessage("makePhoto mix")
        // Waits for the first emitted success flag only.
        val isSuccess = req.sdkManager.successFlow(request).first()
        return if (isSuccess) {
            CMResult.success(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        } else {
            CMResult.failure(0, "")
        }
    }

    companion object {
        private const val TAG = "CMPMMixFilter"
    }

}
