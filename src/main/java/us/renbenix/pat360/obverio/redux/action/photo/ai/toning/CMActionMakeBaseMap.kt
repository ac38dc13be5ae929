/*
 * Renders an effect preview for one photo. It starts from the given bitmap, or loads the photo's
 * preview if none is given. It reads the photo's stored toning record and then the toning it
 * refers to. It builds a MakePhotoRequest from the photo's paths, its mix effect JSON and the
 * toning key, and passes it to ICMPhotoMaker.makeEffect.
 */
package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import android.graphics.Bitmap
import app.logging.AppLogger
import app.logging.tagFentaRioMix
import app.photo4.MakePhotoRequest
import com.renbenix.pat360.obverio.cmaidls.photo.ICMPhotoMaker
import image.effect.bitmapSizeText
import imageloader.ImageLoader2
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionMakeBaseMap(
    private val photo: CMPhoto,
    private val bitmap: Bitmap? = null,
) : CMAction<Any?>() {
    override suspend fun execute(store: CMStore): CMResult<Any?> {
        AppLogger.info(
            "CMActionMakeFentaRioPre",
            "aiLogic make preview start, orgPreviewBitmap = $bitmap".tagFentaRioMix()
        )

        // If no bitmap is passed and loading returns null, the action ends with a toast before any
        // database read.
        val orgPreviewBitmap = bitmap ?: ImageLoader2.loadPreviewBitmap(photo)
        ?: return CMResult.toast("加载预览原图失败")

        AppLogger.info(
            "CMActionMakeFentaRioPre",
            "aiLogic orgPreviewBitmap: ${bitmapSizeText(orgPreviewBitmap)}".tagFentaRioMix()
        )

        val dao = CMDataBase.getInstance().photoFentaRioDao()
        val photoFentaRio = dao.select(photo.photoId)

        val ai = photoFentaRio?.key
        // A missing record and a record with a null key both leave fentaRio null, so the request
        // carries a null toning key.
        val fentaRio = if (photoFentaRio != null && ai != null) {
            CMDataBase.getInstance().fentaRioDao().select(ai)
        } else {
            null
        }

        // The original preview path is passed twice, and the render target is the preview path
        // with a ".main_temp_render" suffix.
        val request = MakePhotoRequest(
            photo.photoId,
            photo.previewOrgPath,
            photo.previewPath,
            photo.previewOrgPath,
            photo.previewPath + ".main_temp_render",
            1500, 90,
            CMMixHelper.queryEffect(photo.mixKey).jsonStr,
            fentaRio?.fentaRioKey,
            true,
            SDKManager(store.app),
        ).apply {
            previewBitmap = orgPreviewBitmap
        }
        val sdkRelay = ICMPhotoMaker.makeEffect(request, true)

        // A result whose value is null is returned unchanged; otherwise the value is wrapped again
        // with CMResult.success.
        if (sdkRelay.getOrNull() == null) {
            return sdkRelay
        }
        return CMResult.success(sdkRelay.getOrNull()!!)
    }
}
