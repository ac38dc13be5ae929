/*
 * Builds a select-all-in-batch action from the event's sn and the fragment's current filter
 * settings, then dispatches it through CMStore. Each result it emits goes to the paging adapter
 * through AllBatchIdsCollector. run suspends until the dispatched flow completes.
 */
package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllInBat

internal class SelectAllInBatchAction(
    private val fragment: CMPhotoSelectorFragment,
    private val adapter: CMPhotoSelectorPagingAdapter,
) {
    suspend fun run() {
        // The cast throws ClassCastException if the fragment's viewModel is not a
        // PhotoSelectorViewModel.
        val photoSelectorViewModel = fragment.viewModel as PhotoSelectorViewModel
        val sn = photoSelectorViewModel.store.eventState.sn
        val filterMenuSetting = fragment.getFilterMenuSetting()
        val viewState = filterMenuSetting.viewState
        // If the upload-status entry is missing, or its data is of another type, this gives an
        // empty list instead of null.
        val uploadStatus =
            (viewState.uploadStatus?.data as? CMActionShowPhoto.UploadStatus)?.data
                ?: emptyList()
        val isFilterRating = filterMenuSetting.ratingFilter.isFilterRating
        val uploaderUid = viewState.uploader?.uid
        val sydeRel = viewState.cameraStand?.sn
        // batchId keeps its default value
        val action = CMActionSelectAllInBat(
            sn = sn,
            uploadStatusList = uploadStatus,
            sydeRel = sydeRel,
            isFilterRating = isFilterRating,
            uploaderUid = uploaderUid
        )
        val flow = CMStore.dispatch(action)
        flow.collect(AllBatchIdsCollector(adapter))
    }
}
