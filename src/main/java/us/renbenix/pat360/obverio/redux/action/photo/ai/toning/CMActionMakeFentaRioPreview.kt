/*
 * Builds a preview bitmap for one photo. It applies AI toning only when the setting is on and the
 * photo has a toning link; otherwise it returns the untouched source image. The source is the
 * bitmap passed in, or one loaded for the photo. The toning record is found through two DAOs,
 * turned into a request and run by the executor. Any missing record, exception or null result
 * falls back to the source. isFentaRioAvailable is public, so callers such as the mix action can
 * check it before calling perform.
 */
package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import action.StoreAction
import fentario.FentaRioExecutor
import fentario.FentaRioRequest
import android.graphics.Bitmap
import diagnostics.BitmapDebugInfo
import logging.LogFormat
import logging.Logger
import mapping.AiToningMapper
import preview.PreviewImageSource
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

private const val TAG = "CMActionMakeFentaRioPre"

class CMActionMakeFentaRioPreview(
    private val photo: CMPhoto,
    private val orgPreviewBitmap: Bitmap? = null
) : StoreAction<Bitmap>() {
    override suspend fun perform(store: CMStore): CMResult<Bitmap> {
        Logger.log(TAG, LogFormat.format("aiLogic make preview start, orgPreviewBitmap = $orgPreviewBitmap"))
        // The passed bitmap wins over loading. This is the only path that returns an error result:
        // neither bitmap could be obtained.
        val orgBitmap = orgPreviewBitmap ?: PreviewImageSource.load(photo) ?: return CMResult.error("加载预览原图失败")
        Logger.log(TAG, LogFormat.format("aiLogic orgPreviewBitmap: ${BitmapDebugInfo.describe(orgBitmap)}"))
        val bitmap = if (isFentaRioAvailable()) {
            // Exceptions thrown inside this block become null and fall through to the source
            // bitmap. The return below is a non-local return that leaves perform itself with the
            // source bitmap when the link or the record is missing.
            runCatching {
                LogFormat.format("aiLogic: with AI")
                // with AI logic
                val toning = CMDataBase.getInstance().photoFentaRioDao().select(photo.photoId)
                    ?.key
                    ?.let { CMDataBase.getInstance().fentaRioDao().select(it) }
                    ?: return CMResult.success(orgBitmap)

                val request = FentaRioRequest(
                    store.context(),
                    toning.param,
                    AiToningMapper.map(toning),
                    orgBitmap
                )
                // A failed execution gives null here, which the cast below replaces with the
                // source bitmap.
                FentaRioExecutor(request, true).execute(request).getOrNull()
            }.getOrNull()
        } else {
            LogFormat.format("aiLogic: with org").run {
                Logger.log(TAG, this)
            }
            // without AI
            null
        }
        val resultBitmap = bitmap as? Bitmap ?: orgBitmap
        return CMResult.success(resultBitmap)
    }

    /**
     * AI调色开关已打开且该照片有调色记录时才做AI调色
     */
    fun isFentaRioAvailable(): Boolean {
        // Comparing with true treats a null setting as disabled. The link lookup here is repeated
        // inside perform.
        return CMStore.instance().settings().isFentaRioEnabled() == true &&
            CMDataBase.getInstance().photoFentaRioDao().select(photo.photoId) != null
    }
}
