/*
 * Dispatches a select-all action for one bat and marks the returned photos as selected in the
 * adapter. The action is built from the store token and the fragment's filter-menu choices.
 */
package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllInBat

/**
 * 全选。
 */
internal class SelectAllInBatLoader(
    private val viewModel: PhotoSelectorViewModel,
    private val fragment: CMPhotoSelectorFragment,
    private val previousData: List<Long>,
    private val adapter: CMPhotoSelectorPagingAdapter
) {
    /**
     * previousData must not be empty, because its first element becomes batId; an empty list
     * throws IndexOutOfBoundsException. selectablePhotoIds is an empty list when no status is
     * checked or its key is not an UploadStatus.
     */
    suspend fun run() {
        CMStore.dispatch(
            CMActionSelectAllInBat(
                token = viewModel.store.state.token,
                selectablePhotoIds = (fragment.filterMenuSetting.viewState.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus)?.data
                    ?: emptyList(),
                batId = previousData[0],
                sn = fragment.filterMenuSetting.viewState.checkedCameraStand?.sn,
                filter = fragment.filterMenuSetting.ratingFilter.isFilterRating,
                uploaderUid = fragment.filterMenuSetting.viewState.checkedUploader?.uid
            )
        ).collect(SelectAllInBatPhotosCollector(adapter))
    }
}
