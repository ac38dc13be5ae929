package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.libRunSqlSafelySuspend
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * The chosen photos that can be uploaded: under AUTO those not yet sent live (no RAW), under MANUAL those not yet sent back.
 */
class CMFilterUploadPhotoListAction(private val photoIds: List<Long>) : CMAction<List<CMPhoto>>() {

    override suspend fun execute(store: CMStore): CMResult<List<CMPhoto>> {
        val source = store.currentScope().persistence.postProcessingState.bo
        val photos = libRunSqlSafelySuspend(photoIds) { CMDataBase.getInstance().photoDao().queryPhotoByIds(it) }
        return CMResult.success(photos.filter {
            if (source == CMPostProcessingSource.AUTO) it.fileType != CMPhoto.FileType.RAW.value && it.shouldUpload2Live()
            else it.uploadStateJpgBack == CMPhoto.UploadState.NOPE
        })
    }
}
