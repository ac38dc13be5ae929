package us.renbenix.pat360.obverio.redux.action.photo.make

import app.photo4.MakePhotoRequest
import app.photo4.processPhotoRequest
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionMakeEffectPreview(
        private val photo: CMPhoto,
        private val sdkManager: SDKManager,
        private val fentaRio: CMAIToning?
) : CMAction<Boolean>() {

    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        // Renders the preview from previewOrgPath into previewPath. The original is also
        // previewOrgPath, so the full-size file is never read here. The temp file sits beside the
        // target, e.g. a.jpg becomes a.jpg.main_temp. A null fentaRio sends a null key.
        return CMResult.success(processPhotoRequest(MakePhotoRequest(
                photoId = photo.photoId,
                orgPath = photo.previewOrgPath,
                savePath = photo.previewPath,
                previewOrgPath = photo.previewOrgPath,
                savePath4Exif = photo.previewPath + ".main_temp",
                maxLength = 1500,
                quality = 90,
                json = CMMixHelper.queryEffect(photo.mixKey).jsonStr,
                atKey = fentaRio?.fentaRioKey,
                isMakePreview = true,
                sdkManager = sdkManager
        )))
    }
}
