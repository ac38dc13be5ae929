/*
 * Cancels pending uploads for all photos matching timeGroup and sn whose upload state is not NOPE.
 * The ids come from CMActionSelectAllPhotoIds with appendNopeUploadFilter added to its SQL. They
 * are passed to anyChunked, and each chunk is cancelled through the photo DAO. The back-upload
 * cancel is used when the post-processing source is MANUAL, and the live-upload cancel otherwise.
 */
package us.renbenix.pat360.obverio.redux.action.photo.bat

import common.Clearable
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.factory.TagFactoryBase
import us.renbenix.pat360.obverio.redux.factory.appendUploadStateNotEquals
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.utils.anyChunked

class CMActionPhotoAllCancel(
        private val timeGroup: List<Long>?,
        private val sn: String?
) : Clearable, CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val postSource = store.currentScope().persistence.postProcessingState.bo
        val ids = CMActionSelectAllPhotoIds(
                timeGroup,
                filterBlock = ::appendNopeUploadFilter,
                sn = sn
        )
                .execute(store).getOrNull() ?: emptyList()

        // Every source other than MANUAL, AUTO included, takes the live-cancel branch.
        if (postSource == CMPostProcessingSource.MANUAL) {
            // The block's Boolean is returned to anyChunked and its second parameter is ignored.
            ids.anyChunked { split, _ -> split.cancelJpgBackUpload() }
        } else {
            ids.anyChunked { split, _ -> split.cancelJpgLiveUpload() }
        }
        return CMResult.success(Unit)
    }

    /**
     * Excludes photos whose upload state equals NOPE, since they have no upload to cancel.
     */
    private fun appendNopeUploadFilter(config: TagFactoryBase.Config, sql: StringBuilder) {
        sql.appendUploadStateNotEquals(config, CMPhoto.UploadState.NOPE)
    }

    private fun Collection<Long>.cancelJpgLiveUpload(): Boolean {
        val dao = CMDataBase.getInstance().photoDao()
        // True when at least one row in this chunk was changed.
        val canceled = dao.uploadJpg2LiveCancel(this) > 0
        return canceled
    }

    private fun Collection<Long>.cancelJpgBackUpload(): Boolean {
        val dao = CMDataBase.getInstance().photoDao()
        val canceled = dao.uploadJpg2BackCancel(this) > 0
        return canceled
    }
}
