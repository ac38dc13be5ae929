/*
 * Applies a special effect to previewBitmap with an offscreen renderer. The effect comes from the
 * request or, when absent, is parsed from JSON stored in the photo bgfx table under photoId. No
 * stored row, or an effect that reports itself empty, returns the preview unchanged. A parse that
 * throws or yields null, and a render that throws or yields null, each fail with code 0. Thrown
 * errors are logged and reported first.
 */
package com.renbenix.pat360.obverio.cmaidls.photo

import android.graphics.Bitmap
import app.logging.AppLogger
import app.photo4.MakePhotoRequest
import reporting.ErrorReporter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.sdk.image.specialeffect.OffScreenRender
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect
import us.renbenix.sdk.image.specialeffect.SpecialEffectSdk

class CMPMSpecialEffect : ICMPhotoMaker {

    override suspend fun makePhoto(req: MakePhotoRequest): CMResult<Bitmap> {
        // 特效
        var specialEffect = req.specialEffect
        // An effect already on the request takes precedence; the database is consulted only when
        // it is null.
        if (specialEffect == null) {
            req.logMessage("查询特效, ${req.debugInfo}")
            val bgfxEffect = CMDataBase.instance.photoBgfxDao().select(req.photoId)
            if (bgfxEffect == null) {
                AppLogger.info(TAG, req.logMessage("当前照片无特效，跳过, ${req.debugInfo}"))
                // `previewBitmap!!` throws if the request has no preview.
                return CMResult.success(req.previewBitmap!!)
            }
            // Any Throwable from parsing is logged under the "CMResult" tag, reported, and turned
            // into a failure, so `getOrNull` below gives null.
            val queryResult: CMResult<PGSpecialEffect?> = try {
                val effectJson = bgfxEffect.effectJson
                AppLogger.info(TAG, req.logMessage("查询特效 photoId=${req.photoId}, $effectJson"))
                CMResult.success(PGSpecialEffect.fromJson(effectJson))
            } catch (e: Throwable) {
                AppLogger.error("CMResult", "cmRunCatching: ", e)
                ErrorReporter.report(e)
                CMResult.failure(e)
            }
            specialEffect = queryResult.getOrNull()
        }

        // This single check covers both a parse that threw and a `fromJson` that returned null.
        if (specialEffect == null) {
            AppLogger.error(TAG, req.logMessage("特效解析失败, ${req.debugInfo}"))
            return CMResult.failure(0, "特效解析失败")
        }

        val inputBitmap = req.previewBitmap

        // An effect record exists but holds no effect, so the input is returned untouched.
        if (specialEffect.isEmptyEffect()) {
            AppLogger.info(TAG, req.logMessage("使用过特效，但被用户取消，跳过, ${req.debugInfo}"))
            return CMResult.success(inputBitmap!!)
        }

        // Rendering is wrapped the same way as parsing, so exceptions become a failure instead of
        // propagating.
        val renderResult: CMResult<Bitmap?> = try {
            AppLogger.info(TAG, req.logMessage("准备制作特效, ${req.debugInfo}"))
            CMResult.success(
                OffScreenRender().render(
                    SpecialEffectSdk.Req(
                        bitmap = inputBitmap, effect = specialEffect, app = FwApp.sApp
                    )
                )
            )
        } catch (e: Throwable) {
            AppLogger.error("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            CMResult.failure(e)
        }

        // The `return` inside `run` exits makePhoto when rendering produced no bitmap.
        val outBitmap: Bitmap = renderResult.getOrNull() ?: run {
            AppLogger.error(TAG, req.logMessage("特效制作失败, ${req.debugInfo}"))
            return CMResult.failure(0, "特效制作失败")
        }

        return CMResult.success(outBitmap)
    }

    companion object {
        private const val TAG = "CMPMSpecialEffect"
    }

}
