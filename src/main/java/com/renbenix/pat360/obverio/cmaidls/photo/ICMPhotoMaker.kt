/*
 * Runs a photo request through an ordered chain of ICMPhotoMaker steps and returns the resulting
 * bitmap. makeEffect picks a two-step chain in render mode or a four-step chain otherwise, and
 * attaches any special effect stored in the database for the photo. The same request goes to every
 * step, and its previewBitmap is replaced by each step's output. In render mode a valid cached
 * file at the cache key can replace the chain, and after the special-effect step succeeds its
 * output is written to that key. The first failing step ends the chain, and its failure is
 * returned.
 */
package com.renbenix.pat360.obverio.cmaidls.photo

import aiprocess.saveBitmap
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.FileTimeUtils
import app.logging.AppLogger
import reporting.ErrorReporter
import app.photo4.MakePhotoRequest
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect

interface ICMPhotoMaker {
    suspend fun makePhoto(req: MakePhotoRequest): CMResult<Bitmap>

    companion object {
        suspend fun makeEffect(req: MakePhotoRequest, makeForRender: Boolean = false): CMResult<Bitmap> {
            AppLogger.info("ICMPhotoMaker", "makeEffect=$makeForRender, req = $req")
            // Render mode skips cropping and the mix filter. Both chains run the special-effect
            // step, so both can write the cache, but only render mode reads it.
            var photoMakers: List<ICMPhotoMaker>
            if (makeForRender) {
                photoMakers = mutableListOf(
                    CMPMFentaRio(),
                    //特效处理
                    CMPMSpecialEffect()
                )
            } else {
                photoMakers = mutableListOf(
                    //图片裁剪
                    CMPMCrop(),
                    CMPMFentaRio(),
                    //特效处理
                    CMPMSpecialEffect(),
                    //融图
                    CMPMMixFilter()
                )
            }


            var resultAt: CMResult<Bitmap>? = null
            val cache = CMPMCache()


            val photoCommonBgfxEffectEntity =
                CMDataBase.getInstance().photoBgfxDao().select(req.photoId)
            val specialEffectJson = photoCommonBgfxEffectEntity?.effectJson
            // With no stored row or no effectJson, specialEffect is null, which also clears any
            // effect already set on req.
            val specialEffect =
                if (photoCommonBgfxEffectEntity != null && specialEffectJson != null) {
                    PGSpecialEffect.fromJson(specialEffectJson)
                } else {
                    null
                }
            req.specialEffect = specialEffect
            // The key is used as a file path below; a null key turns off both reading and writing
            // the cache.
            val cacheKey = cache.buildCacheKey(req, specialEffect)


            for (methodAt in photoMakers) {
                //尝试 找缓存
                if (makeForRender && cacheKey != null) {
                    AppLogger.info("ICMPhotoMaker", "obtainCachePath : $cacheKey")
                    if (FileTimeUtils.isCacheValid(cacheKey)) {
                        AppLogger.info("ICMPhotoMaker", "找到有效缓存: $cacheKey")
                        val cached: CMResult<Bitmap> = try {
                            val options1 = BitmapFactory.Options().apply {
                                inPreferredConfig = Bitmap.Config.ARGB_8888
                            }
                            CMResult.success(BitmapFactory.decodeFile(cacheKey, options1))
                        } catch (e: Throwable) {
                            AppLogger.warn("CMResult", "cmRunCatching: ", e)
                            ErrorReporter.report(e)
                            CMResult.failure(e)
                        }
                        // A result without a bitmap counts as a cache miss, so the current step
                        // makes the photo instead.
                        if (cached.getOrNull() == null) {
                            AppLogger.error("ICMPhotoMaker", "decode 缓存失败，做图: $cacheKey")
                        } else {
                            resultAt = cached
                            break
                        }
                    }
                }

                val tag = methodAt.javaClass.simpleName
                AppLogger.info("ICMPhotoMaker", "开始做图 $tag")
                resultAt = methodAt.makePhoto(req)
                // On failure previewBitmap becomes null just before the loop stops.
                req.previewBitmap = resultAt.getOrNull()

                if (resultAt.isFailure) {
                    AppLogger.error("ICMPhotoMaker", "做图失败 $tag$", resultAt.exceptionOrNull())
                    break
                } else if (methodAt is CMPMSpecialEffect) {
                    // The cache is written only for a non-empty key that differs from req.atKey.
                    if (cacheKey != null && cacheKey != req.atKey && cacheKey.isNotEmpty()) {
                        val w = req.previewBitmap?.width
                        val h = req.previewBitmap?.height
                        AppLogger.info("ICMPhotoMaker", "更新缓存 $cacheKey, $w x $h")
                        if (FileTimeUtils.ensureDir(cacheKey)) {
                            // The file time is touched before the bitmap is saved at quality 95;
                            // if the directory cannot be created, the write is skipped and only
                            // logged.
                            FileTimeUtils.touch(cacheKey)
                            //保存缓存
                            req.previewBitmap?.saveBitmap(cacheKey, quality = 95)
                        } else {
                            AppLogger.error("ICMPhotoMaker", "创建缓存目录失败 $cacheKey")
                        }
                    }
                }
            }

            // resultAt holds the cached bitmap, the last step's success, or the first failure; if
            // it is still null, a 1×1 ARGB_8888 bitmap is returned as success.
            return resultAt ?: CMResult.success(
                Bitmap.createBitmap(
                    1,
                    1,
                    Bitmap.Config.ARGB_8888
                )
            )

        }
    }

}
