/*
 * Follows the same path as the select-all action but limits the action to one batch. The first
 * entry of ids is passed as batchId, and results go to FirstBatchIdsCollector, which also calls
 * selectPhotos on the adapter.
 */
package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllInBat

internal class SelectFirstInBatchAction(
    private val fragment: CMPhotoSelectorFragment,
    private val ids: List<Long>,
    private val adapter: CMPhotoSelectorPagingAdapter,
) {
    suspend fun run() {
        // The cast throws ClassCastException unless the viewModel is a PhotoSelectorViewModel.
        val photoSelectorViewModel = fragment.viewModel as PhotoSelectorViewModel
        val sn = photoSelectorViewModel.store.eventState.sn
        val filterMenuSetting = fragment.getFilterMenuSetting()
        val viewState = filterMenuSetting.viewState
        val uploadStatus =
            (viewState.uploadStatus?.data as? CMActionShowPhoto.UploadStatus)?.data
                ?: emptyList()
        // ids must not be empty, or this throws IndexOutOfBoundsException. Entries after the first
        // are ignored.
        val batchId = ids[0]
        val action = CMActionSelectAllInBat(
            sn = sn,
            uploadStatusList = uploadStatus,
            batchId = batchId,
            sydeRel = viewState.cameraStand?.sn,
            isFilterRating = filterMenuSetting.ratingFilter.isFilterRating,
            uploaderUid = viewState.uploader?.uid
        )
        val flow = CMStore.dispatch(action)
        flow.collect(FirstBatchIdsCollector(adapter))
    }
}
