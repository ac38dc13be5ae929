/*
 * Applies the AI toning stored under the request's atKey to previewBitmap and blends the toned
 * output with the input. A missing preview fails with an empty message. A null or empty key, or a
 * key with no stored configuration, returns the preview unchanged as success. A toning call that
 * yields no bitmap fails with "AI调色失败".
 */
package com.renbenix.pat360.obverio.cmaidls.photo

import app.fentario.FentaRioRequest
import android.graphics.Bitmap
import app.logging.AppLogger
import app.logging.tagFentaRio
import app.photo4.MakePhotoRequest
import app.photo4.blendFentaRio
import app.photo.fentaRioPath
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.domain.ai.ability.toing.FentaRioAbility

class CMPMFentaRio : ICMPhotoMaker {

    override suspend fun makePhoto(req: MakePhotoRequest): CMResult<Bitmap> {
        // AI调色
        var resultBitmap = req.previewBitmap ?: return CMResult.failure(0, "")

        val atKey = req.atKey
        if (atKey.isNullOrEmpty()) {
            req.logMessage("没有AI调色: $atKey").tagFentaRio()
        } else {
            AppLogger.info(TAG, req.logMessage("准备用AI调色: $atKey").tagFentaRio())

            // A missing configuration row counts as success with the original bitmap, unlike a
            // failed toning run.
            val toning = CMDataBase.instance.fentaRioDao().select(atKey)
            if (toning == null) {
                AppLogger.error(TAG, req.logMessage("未查询到AI调色配置，直接使用原图，${req.debugInfo}").tagFentaRio())
                return CMResult.success(resultBitmap)
            }

            val path = toning.fentaRioPath()
            // The request carries the toning parameters, the path from `fentaRioPath()` and the
            // current bitmap; the same request is passed again to `applyToning`.
            val request = FentaRioRequest(FwApp.sApp, toning.param, path, resultBitmap)
            val ability = FentaRioAbility(request, true)

            val cmResult = ability.applyToning(request)

            val aiBitmap = cmResult.getOrNull()
            if (aiBitmap == null) {
                AppLogger.error(TAG, req.logMessage("AI调色失败，${req.debugInfo}").tagFentaRio())
                return CMResult.failure(0, "AI调色失败")
            } else {
                // The final bitmap is the blend of the original and the AI output, keyed by
                // photoId.
                resultBitmap = blendFentaRio(req.photoId, resultBitmap, aiBitmap, req.debugInfo)
            }
        }

        return CMResult.success(resultBitmap)
    }

    companion object {
        private const val TAG = "CMPMFentaRio"
    }

}
