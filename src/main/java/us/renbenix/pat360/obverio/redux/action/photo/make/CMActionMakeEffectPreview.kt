package us.renbenix.pat360.obverio.redux.action.photo.make

import app.photo4.MakePhotoRequest
import photomaker.processPhotoRequest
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
                sourceFile = photo.previewOrgPath,
                targetFile = photo.previewPath,
                originalFile = photo.previewOrgPath,
                tempFile = photo.previewPath + ".main_temp",
                maxSize = 1500,
                quality = 90,
                effectJson = CMMixHelper.queryEffect(photo.mixKey).jsonStr,
                fentaRioKey = fentaRio?.fentaRioKey,
                isPreview = true,
                sdkManager
        )))
    }
}
