/*
 * Adapts a toolbar view model to the star filter menu contract. Menu switching goes to that view
 * model, and star toggling edits its shared state and then reports back. A local flag tracks
 * upload after processing.
 */
package us.renbenix.pat360.obverio.filtermenu

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class FilterStarMenuViewModel(
    private val proxyVm: CMThumbPhotosMenuToolBarViewModel,
    private val onDataUpdate: (CMThumbPhotosMenuToolBarViewModel.ToolBarViewState) -> Unit
) : ViewModel(), FilterStarMenu {

    /**
     * Both getters read the proxy's flows on each access, so this view model holds no toolbar
     * state of its own.
     */
    override val viewState: StateFlow<CMThumbPhotosMenuToolBarViewModel.ToolBarViewState>
        get() = proxyVm.viewState

    val _viewState: MutableStateFlow<CMThumbPhotosMenuToolBarViewModel.ToolBarViewState>
        get() = proxyVm._viewState

    val extendState = MutableStateFlow(ExtendState())

    override fun setShownMenu(menuType: CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType) {
        proxyVm.setShownMenu(menuType)
    }

    override fun toggleFilterStar() {
        _viewState.update { it.copy(isFilterStar = !it.isFilterStar) }
        // The value is read after update, so the callback receives the already flipped star flag.
        onDataUpdate.invoke(viewState.value)
    }

    fun toggleUploadAfterProcessing() {
        extendState.update {
            it.copy(uploadAfterProcessing = !it.uploadAfterProcessing)
        }
    }

    data class ExtendState(
        val uploadAfterProcessing: Boolean = false
    )
}
