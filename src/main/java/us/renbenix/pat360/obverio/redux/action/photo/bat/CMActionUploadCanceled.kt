/*
 * Re-queues the photos that CMActionSelectUploadCanceledPhoto returns for the given time groups,
 * with no interceptor chain. execute chooses the back-up update when the scope's post-processing
 * source is MANUAL and the live update otherwise. Both updates pass the constructor's forceNoAiFix
 * to the DAO, chunk by chunk through anyChunked.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import common.Clearable
import app.logging.AppLogger
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectUploadCanceledPhoto
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.utils.anyChunked

class CMActionUploadCanceled(
    private val timeGroup: List<Long>,
    private val forceNoAiFix: Boolean
) : CMAction<Unit>(), Clearable {

    /**
     * True only when the DAO reports more than zero rows changed for this chunk.
     */
    private fun uploadCanceledJpgBack(photoIds: Collection<Long>): Boolean {
        return CMDataBase.getInstance()
            .photoDao()
            .uploadJpg2BackByOrgWithForceNoAi(
                photoIds = photoIds,
                forceNoAiFix = forceNoAiFix
            ) > 0
    }

    private fun uploadCanceledLive(photoIds: Collection<Long>): Boolean {
        return CMDataBase.getInstance()
            .photoDao()
            .uploadJpg2LiveWithForceNoAi(
                photoIds = photoIds,
                forceNoAiFix = forceNoAiFix
            ) > 0
    }

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val selectAllPhotoIds = CMActionSelectUploadCanceledPhoto(timeGroup)
        val id = selectAllPhotoIds.execute(store)
        // A failed selection yields an empty list, so no chunk is updated, yet success is still
        // returned.
        val result = id.getOrNull() ?: emptyList()
        AppLogger.info("CMActionUploadCanceled","all photo count is : ${result.size} ")
        //执行UPDATE操作
        if (store.currentScope().persistence.postProcessingState.bo == CMPostProcessingSource.MANUAL) {
            result.anyChunked { split, _ ->
                uploadCanceledJpgBack(split)
            }
        } else {
            result.anyChunked { split, _ ->
                uploadCanceledLive(split)
            }
        }
        return CMResult.success(Unit)
    }
}
