/*
 * Produces a file path for a preview used in mixing. It saves the toned preview to a fixed JPEG
 * cache path when toning applies. It falls back to the photo's original preview path when toning
 * is unavailable, yields no bitmap, or the save fails. It never returns an error result.
 */
package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import action.StoreAction
import files.FileUtil
import imaging.BitmapSaver
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 生成一张预览的调色原图缓存
 * 没有调色的情况下使用原图路径
 */
class CMActionMakeFentaRioPreviewForMix(
    private val photo: CMPhoto
) : StoreAction<String>() {

    override suspend fun perform(store: CMStore): CMResult<String> {
        val action = CMActionMakeFentaRioPreview(photo)
        val orgImagePath = photo.previewOrgPathCompat

        // Checking first avoids decoding any bitmap for untoned photos.
        if (!action.isFentaRioAvailable()) {
            return CMResult.success(orgImagePath)
        }

        // perform returns the source bitmap when toning itself fails, so the saved file can be an
        // untoned copy.
        val orgBitmap = action.perform(store).getOrNull() ?: return CMResult.success(orgImagePath)
        // Every call targets this same path, so one file is shared between calls.
        val toPath: String = CMContext.JPG_AI_TONING_PRE_FOR_MIX

        FileUtil.prepareFile(toPath)
        return if (BitmapSaver.save(orgBitmap, toPath, quality = 98)) {
            CMResult.success(toPath)
        } else {
            CMResult.success(orgImagePath)
        }
    }

}
