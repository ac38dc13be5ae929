/*
 * Recalls a batch of photos. It uses the photos it was given, or loads the selected ones from the
 * local database, and asks the server to revoke those that have a remote id. When the server call
 * returns a value, it cancels the local upload of every loaded photo. The result is shown only as
 * a toast, and the action returns success either way.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import common.Clearable

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.utils.anyChunked
import app.logging.AppLogger

class CMActionPhotoAllRecall(
    private val timeGroup: List<Long>?,
    private val psType: CMPostProcessingSource,
    private val photosList: List<CMPhoto>? = null,
    private val sn: String?,
) : CMAction<Unit>(), Clearable {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // the selection is only queried when no photos were handed in
        val allPhotos =
            (photosList ?: CMActionSelectAllPhotoIds(
                timeGroup,
                sn = sn,
            ).execute(store).getOrNull()?.mapNotNull { CMDataBase.getInstance().photoDao().getPhoto(it) } ?: emptyList())

        AppLogger.info("CMActionPhotoAllRecall", "all photo count is : ${allPhotos.size} ")

        // Only photos with a positive remote id are sent: for remote ids 0, 12 and 0 the request
        // carries just [12], and an empty list is still sent.
        val needCancelPhotoIds = allPhotos
            .filter { it.remotePhotoId > 0 }
            .map { it.remotePhotoId }

        CMApi.api
            .revokePhotos(store.currentScope().orderId, remotePhotoIds = needCancelPhotoIds)
            .awaitLogged()
            ?.also {
                // This runs only when awaitLogged yields a value, and the cancel covers every
                // loaded photo id, including photos that had no remote id.
                allPhotos
                    .map { it.photoId }
                    .anyChunked { split, _ -> cancelUpload(split) }
                // local update
                FWToast.show("撤回成功")
            }
            ?: FWToast.show("撤回失败")

        return CMResult.success(Unit)
    }

    /**
     * AUTO cancels the live JPG upload and any other source cancels the back upload; it returns
     * true when the DAO reports at least one changed row.
     */
    private fun cancelUpload(split: Collection<Long>): Boolean {
        return if (psType == CMPostProcessingSource.AUTO) {
            CMDataBase.getInstance().photoDao().uploadLiveJpgCancel(split) > 0
        } else {
            CMDataBase.getInstance().photoDao().uploadJpg2BackCancel(split) > 0
        }
    }
}
