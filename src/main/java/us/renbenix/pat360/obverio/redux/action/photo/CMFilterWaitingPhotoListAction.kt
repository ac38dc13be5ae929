package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.libRunSqlSafelySuspend
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * The chosen photos whose upload (live under AUTO, back under MANUAL) still waits or runs.
 */
class CMFilterWaitingPhotoListAction(private val photoIds: List<Long>) : CMAction<List<CMPhoto>>() {

    override suspend fun execute(store: CMStore): CMResult<List<CMPhoto>> {
        val source = store.currentScope().persistence.postProcessingState.bo
        val photos = libRunSqlSafelySuspend(photoIds) { CMDataBase.getInstance().photoDao().queryPhotoByIds(it) }
        return CMResult.success(photos.filter {
            val state = if (source == CMPostProcessingSource.AUTO) it.uploadStateJpgLive else it.uploadStateJpgBack
            state == CMPhoto.UploadState.WAITING || state == CMPhoto.UploadState.UPLOADING
        })
    }
}
