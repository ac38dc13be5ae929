/*
 * Builds a BatPhotoStatusFilterMenuViewModel from the photo status menu and toolbar view models
 * held in the filter menu setting, and gives it a callback. Each time the menu hands the callback
 * a view state, it dispatches a CMActionShowPhoto to CMStore. The action combines the checked
 * camera stand, uploader and upload status with the fragment's paging and list state and the
 * toolbar's star-filter flag. The flow that dispatch returns is collected in the fragment's
 * lifecycle scope.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.launchIn
import us.renbenix.pat360.obverio.filtermenu.BatPhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.CMState

class BatMenuViewModelFactory(
    private val setting: CMPhotoSelectorFragment.FilterMenuSetting,
    private val fragment: CMPhotoSelectorFragment,
) : ViewModelProvider.Factory {
    /**
     * modelClass and extras are ignored and the result is cast unchecked, so callers must request
     * a type that BatPhotoStatusFilterMenuViewModel can be assigned to.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return (BatPhotoStatusFilterMenuViewModel(
            setting.photoStatusFilterMenuVM.value,
            setting.thumbPhotosMenuToolBarVM.value
        ) { s -> showPhotos(fragment, setting, s) } as T)
    }

    companion object {
        private fun showPhotos(
            fragment: CMPhotoSelectorFragment,
            setting:  CMPhotoSelectorFragment.FilterMenuSetting,
            it: PhotoStatusFilterMenuViewModel.ViewState,
        ) {
            // isFilterRating is read from the toolbar when dispatch runs, not from the menu state.
            // sn and currentUid stay null when nothing is checked.
            CMStore.dispatch(
                CMActionShowPhoto(
                    sn = it.checkedCameraStand?.sn,
                    pagingState = fragment.viewModel.pagingState,
                    tagScope = fragment.viewModel.store,
                    selectorState = true,
                    selectorDate = fragment.viewModel.listState,
                    uploadState = CMState { getUploadStatus(it) },
                    showJpgOnly = true,
                    isFilterRating = setting.toolBarViewState().isFilterStar,
                    currentUid = it.checkedUploader?.uid

                ),
            ).launchIn(fragment.lifecycleScope)
        }

        // Falls back to NOPE when no upload status is selected.
        private fun getUploadStatus(
            it: PhotoStatusFilterMenuViewModel.ViewState
        ): CMActionShowPhoto.UploadStatus {
            // This is a plain let, not ?.let, so a null key still reaches the is check and yields
            // NOPE. A key of any other type also yields NOPE.
            return it.checkedPhotoStatus?.key.let {
                if (it is CMActionShowPhoto.UploadStatus) {
                    it
                } else {
                    CMActionShowPhoto.UploadStatus.NOPE
                }
            }
        }

    }
}
