/*
 * Turns each pair of photo count and edit mode results into four upload status entries. It then
 * picks the status to check by comparing the new mode with the mode the listener kept from the
 * previous emission.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.PhotoStatusVo
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import photocount.PhotoCount

internal class PhotoStatusCollector(
    private val listener: PhotoStatusFilterMenuViewModel.PhotoStatusListener,
    private val model: PhotoStatusFilterMenuViewModel,
) : FlowCollector<Pair<CMResult<PhotoCount>, CMResult<CMThumbPhotoEditMode>>> {
    suspend fun onPhotoStatusChanged(
        result: Pair<CMResult<PhotoCount>, CMResult<CMThumbPhotoEditMode>>,
    ) {
        // A count result with no value ends the call and leaves the listener and the model
        // unchanged.
        val photoCount: PhotoCount = result.first.getOrNull() ?: return
        // With no mode value this is null, so a previous non-null mode counts as a change and
        // takes the reset branch.
        val photoEditMode = result.second.getOrNull()
        // The PROCESSING entry sums the uploading, waiting and failed counts, so 2, 1 and 1 show
        // as 4.
        val photoStatusList: MutableList<PhotoStatusVo> = mutableListOf(
            PhotoStatusVo("已拍摄", photoCount.allCount, CMActionShowPhoto.UploadStatus.ALL),
            PhotoStatusVo("未上传", photoCount.nopeCount, CMActionShowPhoto.UploadStatus.NOPE),
            PhotoStatusVo(
                "上传中",
                (photoCount.uploadingCount + photoCount.waitingCount + photoCount.failedCount),
                CMActionShowPhoto.UploadStatus.PROCESSING,
            ),
            PhotoStatusVo(
                "已上传",
                photoCount.successCount,
                CMActionShowPhoto.UploadStatus.DONE,
            ),
        )
        // First time: take the stored status; mode changed: reset to the first entry; otherwise keep the current one
        val newStatus = if (listener.photoEditMode == null) {
            CMStore.currentScope().photo().showPhoto().uploadStatus()
        } else if (listener.photoEditMode != photoEditMode) {
            // Any branch whose value is null or not an UploadStatus yields null through the safe
            // cast below.
            photoStatusList.firstOrNull()?.key
        } else {
            (model.viewState.value as PhotoStatusFilterMenuViewModel.ViewState).checkedPhotoStatus?.key
        } as? CMActionShowPhoto.UploadStatus
        // The mode is stored only after newStatus is chosen, because that choice compares against
        // the previous emission's mode.
        listener.setPhotoEditModeOf(photoEditMode)
        listener.forwardPhotoStatusList(photoStatusList)
        model.applyUploadStatus(newStatus)
    }

    override suspend fun emit(
        value: Pair<CMResult<PhotoCount>, CMResult<CMThumbPhotoEditMode>>,
    ) {
        onPhotoStatusChanged(value)
    }
}
