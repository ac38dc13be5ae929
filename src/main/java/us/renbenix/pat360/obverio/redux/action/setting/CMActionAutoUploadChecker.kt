package us.renbenix.pat360.obverio.redux.action.setting

import app.util.AutoUploadChecker
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * Reports whether a photo may be auto-uploaded, checked against the current workspace scope.
 */
class CMActionAutoUploadChecker(
    private val photo: CMPhoto,
    private val autoUpload: Boolean
) : CMAction() {

    override suspend fun execute(store: CMStore): Any {
        // The checker's answer is wrapped as a success.
        return CMResult.success(AutoUploadChecker.instance.canAutoUpload(photo, CMStore.currentWorkSpaceScope(), autoUpload))
    }
}
