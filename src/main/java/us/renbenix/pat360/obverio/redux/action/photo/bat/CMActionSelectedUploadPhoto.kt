/*
 * Re-queues an explicit list of photo ids for upload. MANUAL post-processing uses the
 * back-by-original path and every other source uses the live path. The class is deprecated in
 * favour of CMActionPhotoDynamicBatchOperation.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import common.Clearable

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.utils.anyChunked

/**
 *
 * @see CMActionPhotoDynamicBatchOperation
 */
@Deprecated("用CMActionPhotoDynamicBatchOperation代替")
class CMActionSelectedUploadPhoto(private val photoIds: List<Long>) : CMAction<Unit>(), Clearable {

    /**
     * No selection query runs here: the caller's photoIds are used as given, and the source is
     * read from the store passed to execute.
     */
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        when (store.currentScope().persistence.postProcessingState.bo) {
            CMPostProcessingSource.MANUAL -> {
                photoIds.anyChunked { split, _ ->
                    uploadJpgToBackByOrg(split)
                }
            }

            else -> {
                photoIds.anyChunked { split, _ ->
                    uploadJpgToLive(split)
                }
            }
        }

        return CMResult.success(Unit)
    }

    /**
     * Returns true when the DAO changes at least one row; execute does not check the result.
     */
    private fun uploadJpgToLive(split: Collection<Long>): Boolean {
        return CMDataBase.getInstance().photoDao().uploadJpg2Live(split) > 0
    }

    private fun uploadJpgToBackByOrg(split: Collection<Long>): Boolean {
        return CMDataBase.getInstance().photoDao().uploadJpg2BackByOrg(split) > 0
    }
}
