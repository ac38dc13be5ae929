/*
 * Wraps AutoUploadChecker.canAutoUpload for one photo and flag, reads the workspace scope from
 * CMStore's static currentScope rather than from the passed store, and always returns the answer
 * as a success.
 */
package us.renbenix.pat360.obverio.redux.action.setting

import app.util.AutoUploadChecker
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionAutoUploadChecker(
    private val photo: CMPhoto,
    private val autoUpload: Boolean
) : CMAction<Boolean>() {

    override suspend fun execute(store: CMStore): CMResult<Boolean> {
        return CMResult.success(AutoUploadChecker.canAutoUpload(photo, CMStore.currentScope(), autoUpload))
    }
}
