/*
 * Returns the AI toning record linked to a photo. It returns null when the remote flag is not
 * exactly true or when the photo has no link.
 */
package us.renbenix.pat360.obverio.redux.action.photo.ai.toning

import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionPhotoSelectFentaRio(
    private val photoId: Long
) : CMAction<CMAIToning?>() {
    override suspend fun execute(store: CMStore): CMResult<CMAIToning?> {
        val db = CMDataBase.getInstance()
        // The link query runs before the flag check, so it still hits the database when the flag
        // is off.
        val key = db.photoFentaRioDao()
            .select(photoId)
            ?.key
            .takeIf { CMStore.remoteSource.fentaRioFlow.isEnabled == true }
        if (key == null) {
            return CMResult.success(null)
        }
        // The record DAO may also find nothing, which is returned as a null success.
        return CMResult.success(db.fentaRioDao().select(key))
    }

}
