/*
 * Builds before-and-after comparison images for a list of photos and reports progress through a
 * flow. downloadPhotos refuses to start, showing a toast and returning null, if any photo's
 * preview filter state is NOPE. Otherwise it returns a state flow at once and fills it from an IO
 * coroutine that runs generateComparison for each photo in order. generateComparison decodes the
 * original and processed previews, loads two label drawables as bitmaps, merges everything with
 * combineBitmaps and saves a quality-60 JPEG named after the photo.
 */
package us.renbenix.pat360.obverio.redux.action.actionexport.exporter

import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.bitmap.BitmapUtils
import app.export.ExportProgress
import app.export.QuanoVelResult
import download.BasePhotoDownloader
import download.PhotoDownloader
import image.effect.combineBitmaps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.File
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.R

class ComparisonExporter : BasePhotoDownloader(), PhotoDownloader {
    override fun downloadPhotos(targetFolder: String, photos: List<CMPhoto>): Flow<ExportProgress>? {
        // The first value has no results and the total count, so a collector sees 0 of N before
        // any image is built.
        val resultsFlow = MutableStateFlow(ExportProgress(emptyList(), photos.size))
        val results = ArrayList<QuanoVelResult>()

        // takeIf turns an empty list into null, so the check is skipped; the flow is then returned
        // with total 0 and never changes.
        photos.takeIf { it.isNotEmpty() }
            ?.find { it.filterStatePreview == CMPhoto.FilterState.NOPE }
            ?.let {
                CMRouter.showToast("请等待图片加载完成后再操作")
                // Because let is inline, this return leaves downloadPhotos itself, so no coroutine
                // is launched.
                return null
            }

        CoroutineScope(Dispatchers.IO).launch {
            photos.forEach { photo ->
                val exportResult = if (generateComparison(photo, targetFolder)) {
                    CMResult.success(Unit)
                } else {
                    CMResult.failure(Exception("生成效果对比图失败"))
                }

                results.add(QuanoVelResult(photo, exportResult))
                // Each emission carries the results so far, e.g. after the second of three photos
                // the list has two entries and the total is 3.
                resultsFlow.value = ExportProgress(results, photos.size)
            }
        }

        return resultsFlow
    }

    /**
     * 生成效果对比图
     * @param photo    图片资源
     */
    private fun generateComparison(photo: CMPhoto, targetFolder: String): Boolean {
        val bitmap_o = BitmapFactory.decodeFile(photo.previewOrgPath)
        val bitmap_c = BitmapFactory.decodeFile(photo.previewPath)
        val rawText =
            ContextCompat.getDrawable(FwApp.sApp, R.drawable.svg_raw_txt)?.let { it.toBitmap() }
        val effectText =
            ContextCompat.getDrawable(FwApp.sApp, R.drawable.svg_effect_txt)?.let { it.toBitmap() }

        // Passes 1 when the original is wider than tall and 0 otherwise, e.g. 4000x3000 gives 1
        // and a square image gives 0.
        val newBitmap = combineBitmaps(bitmap_o, bitmap_c, if (bitmap_o.width > bitmap_o.height) 1 else 0, rawText, effectText)
        val filePath = "$targetFolder/${photo.name}"
        FileUtil.checkOrCreateDirectory(targetFolder)
        // Any file already at this path is deleted and recreated, so an earlier export with the
        // same name is overwritten; saveJpeg's return value decides success.
        if (File(filePath).exists()) {
            File(filePath).delete()
        }
        File(filePath).createNewFile()
        return BitmapUtils.saveJpeg(newBitmap, filePath, 60)
    }
}
