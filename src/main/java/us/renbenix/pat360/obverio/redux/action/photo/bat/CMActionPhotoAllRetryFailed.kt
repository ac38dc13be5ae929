/*
 * Re-queues the selected photos whose upload state is FAILED, choosing the DAO call by the current
 * post-processing source, and returns success in every case.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import common.Clearable

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.factory.TagFactoryBase
import us.renbenix.pat360.obverio.redux.factory.appendUploadStateEquals
import us.renbenix.pat360.obverio.utils.anyChunked

class CMActionPhotoAllRetryFailed(
    private val timeGroup: List<Long>?,
    private val sn: String?,
) : CMAction<Unit>(), Clearable {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        // Only the upload state filter is appended here, unlike the replace action, so failed
        // photos of any extension are included.
        val selectAllPhoto = CMActionSelectAllPhotoIds(
            timeGroup,
            { config: TagFactoryBase.Config, sqlBuilder: StringBuilder ->
                sqlBuilder.appendUploadStateEquals(config, CMPhoto.UploadState.FAILED)
            },
            sn = sn,
        )
        // A failed selection result is treated as no photos, and the action still returns success.
        val allPhotos =
            selectAllPhoto.execute(store).getOrNull() ?: emptyList()

        // MANUAL retries through the back-by-original upload. Every other source, AUTO included,
        // retries through live upload. The source is read from CMStore.currentScope().
        when (CMStore.currentScope().persistence.postProcessingState.bo) {
            CMPostProcessingSource.MANUAL -> allPhotos.anyChunked { split, _ -> uploadJpgToBackByOrg(split) }
            else -> allPhotos.anyChunked { split, _ -> uploadJpgToLive(split) }
        }
        return CMResult.success(Unit)
    }

    /**
     * Both helpers return true when the DAO reports at least one updated row, and execute ignores
     * that value.
     */
    private fun uploadJpgToLive(split: Collection<Long>): Boolean {
        return CMDataBase.getInstance().photoDao().uploadJpg2Live(split) > 0
    }

    private fun uploadJpgToBackByOrg(split: Collection<Long>): Boolean {
        return CMDataBase.getInstance().photoDao().uploadJpg2BackByOrg(split) > 0
    }
}
