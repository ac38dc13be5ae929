/*
 * Builds a FilterStarMenuViewModel over the toolbar view model from the filter menu setting. Its
 * callback dispatches a CMActionShowPhoto to CMStore each time it receives a toolbar state. The
 * toolbar state supplies only the star-filter flag. Camera stand, uploader and upload status come
 * from the photo status menu's current view state at dispatch time. The flow that dispatch returns
 * is collected in the fragment's lifecycle scope.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.launchIn
import us.renbenix.pat360.obverio.filtermenu.CMThumbPhotosMenuToolBarViewModel
import us.renbenix.pat360.obverio.filtermenu.FilterStarMenuViewModel
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.CMState

class ThumbMenuViewModelFactory(
    private val setting: CMPhotoSelectorFragment.FilterMenuSetting,
    private val fragment: CMPhotoSelectorFragment,
) : ViewModelProvider.Factory {
    /**
     * modelClass and extras are ignored and the result is cast unchecked, so callers must request
     * a type that FilterStarMenuViewModel can be assigned to.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return (FilterStarMenuViewModel(
            setting.thumbPhotosMenuToolBarVM.value
        ) { s -> showPhotos(fragment, setting, s) } as T)
    }

    companion object {
        private fun showPhotos(
            fragment: CMPhotoSelectorFragment,
            setting:  CMPhotoSelectorFragment.FilterMenuSetting,
            it: CMThumbPhotosMenuToolBarViewModel.ToolBarViewState,
        ) {
            // sn stays null when no camera stand is checked, but orEmpty turns a missing uploader
            // into an empty string rather than null.
            CMStore.dispatch(
                CMActionShowPhoto(
                    sn = (setting.photoStatusFilterMenuVM.value
                            .viewState
                            .value
                            .checkedCameraStand)?.sn,
                    pagingState = fragment.viewModel.pagingState,
                    tagScope = fragment.viewModel.store,
                    selectorState = true,
                    selectorDate = fragment.viewModel.listState,
                    uploadState = CMState { getUploadStatus(setting) },
                    showJpgOnly = true,
                    isFilterRating = it.isFilterStar,
                    currentUid = (setting.photoStatusFilterMenuVM.value
                            .viewState
                            .value
                            .checkedUploader)?.uid.orEmpty()

                ),
            ).launchIn(fragment.lifecycleScope)
        }

        // Falls back to NOPE when no upload status is selected.
        private fun getUploadStatus(
            setting: CMPhotoSelectorFragment.FilterMenuSetting
        ): CMActionShowPhoto.UploadStatus {
            // Each call reads the menu's current view state through setting rather than a captured
            // snapshot. A null key passes through the plain let and falls to NOPE.
            return setting.photoStatusFilterMenuVM.value.viewState.value
                .checkedPhotoStatus?.key.let {
                    if (it is CMActionShowPhoto.UploadStatus) {
                        it
                    } else {
                        CMActionShowPhoto.UploadStatus.NOPE
                    }
                }
        }
    }
}
