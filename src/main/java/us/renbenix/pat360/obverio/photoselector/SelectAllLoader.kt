/*
 * Dispatches a select-all action that carries no batId and marks the returned photos as selected
 * in the adapter. The action is built from the store token and the fragment's filter-menu choices.
 */
package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllInBat

/**
 * 全选。
 */
internal class SelectAllLoader(
    private val viewModel: PhotoSelectorViewModel,
    private val fragment: CMPhotoSelectorFragment,
    private val adapter: CMPhotoSelectorPagingAdapter
) {
    /**
     * The only difference from SelectAllInBatLoader is that batId is omitted. selectablePhotoIds
     * falls back to an empty list when the checked status key is missing or is not an
     * UploadStatus.
     */
    suspend fun run() {
        CMStore.dispatch(
            CMActionSelectAllInBat(
                token = viewModel.store.state.token,
                selectablePhotoIds = (fragment.filterMenuSetting.viewState.checkedPhotoStatus?.key as? CMActionShowPhoto.UploadStatus)?.data
                    ?: emptyList(),
                sn = fragment.filterMenuSetting.viewState.checkedCameraStand?.sn,
                filter = fragment.filterMenuSetting.ratingFilter.isFilterRating,
                uploaderUid = fragment.filterMenuSetting.viewState.checkedUploader?.uid
            )
        ).collect(SelectAllPhotosCollector(adapter))
    }
}
