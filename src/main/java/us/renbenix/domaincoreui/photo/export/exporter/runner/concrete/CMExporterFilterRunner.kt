/*
 * Renders a filtered copy of a photo through CMAIDLClient.startCapture into a file under the app
 * cache directory, then copies that file to the gallery and marks the photo in the database. The
 * store's current scope supplies the order id, the photo source, and the chosen photo length. The
 * mix key picks the effect policy. An AI-toning key is included only when one is stored and the
 * remote flag allows it. This method always returns null: its output goes to the gallery.
 */
package us.renbenix.domaincoreui.photo.export.exporter.runner.concrete

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient
import java.io.File
import kotlin.math.min
import app.media.saveImageToGallery
import us.renbenix.domaincoreui.photo.export.exporter.runner.CMIExporter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength
import app.util.FileTimeUtils
import app.util.retryWithDelay

internal class CMExporterFilterRunner : CMIExporter {

    override suspend fun exportPhoto(context: Context, photo: CMPhoto): Bitmap? {
        val scope = CMStore.currentScope().orderId
        val source = CMStore.currentScope().persistence.photoEditModeState.bo.toPhotoSource().dtoName
        val orgPath = CMContext.getOrgPath(scope, source)
        val exportCacheFolder = "${context.cacheDir}/$EXPORT_CACHE_FOLDER"
        // The folder must exist before startCapture writes exportCache into it. mkdirs also
        // creates any missing parents.
        if (! File(exportCacheFolder).exists()) File(exportCacheFolder).mkdirs()
        val exportCache = "$exportCacheFolder/${photo.name}"

        // TextUtils.isEmpty is true for both null and "", so either value falls back to the normal
        // effect.
        val mixKey = if (TextUtils.isEmpty(photo.mixKey)) "Effect=Normal" else photo.mixKey
        val policy = CMMixHelper.queryEffect(mixKey)
        // The key is null when no row exists for this photo id or when the remote flag is off. A
        // null key also skips the 4K cap below.
        val fentaRio = CMDataBase.getInstance().photoFentaRioDao()
            .select(photo.photoId)?.takeIf { CMStore.remoteSource.fentaRioFlow.isEnabled }?.key
        // With AI toning on a device level below 4, the output size is capped at 4K
        val longEdge = if (fentaRio != null && CMStore.settingState.getCeilPixelSize() < 4f) {
            // For example, with a key and a ceil pixel size of 3, a chosen length larger than
            // SIZE_4K is lowered to SIZE_4K. With a ceil pixel size of 4, the chosen length is
            // kept.
            min(CMStore.currentScope().persistence.photoLengthState.bo.size, CMPhotoLength.SIZE_4K.size)
        } else {
            CMStore.currentScope().persistence.photoLengthState.bo.size
        }

        // startCapture is wrapped in retryWithDelay with 4 and 1000L. Each onRetry logs the
        // attempt number, the photo name and the file time of dstPath.
        val result = retryWithDelay(
            4, 1000L,
            onRetry = { attempt ->
                Log.e(
                    "CMExporterFilterRunner",
                    "CMFilterPhotoExporter: 导出滤镜图失败, makeCount = $attempt, ${photo.name}, ${FileTimeUtils.fileTime(photo.dstPath)}"
                )
            }
        ) {
            CMAIDLClient.startCapture(
                photo.orderId, photo.photoId,
                policy.jsonStr, fentaRio, "$orgPath/${photo.name}", exportCache, longEdge, 95
            )
        }

        // The comparison with true sends both false and null results to the failure branch.
        if (result == true) {
            File(exportCache).saveImageToGallery(context, WATERMARK_NAME)
            // On success, the cached render is removed after it has been copied to the gallery.
            File(exportCache).delete()
            // The status update runs only after a successful render has been saved.
            CMDataBase.getInstance().photoDao().updateQuanoVelStatus(photo.photoId)
        } else {
            // Any partial file left by a failed render is removed, so no stale cache file remains
            // under this name.
            File(exportCache).delete()
            Log.e(
                "CMExporterFilterRunner",
                "${this@CMExporterFilterRunner}, 滤镜图导出失败"
            )
        }
        return null
    }

    companion object {
        private const val EXPORT_CACHE_FOLDER = "filterExportCache"
        private const val WATERMARK_NAME = "yipai"
    }

}
