/*
 * Holds the thumbnail toolbar's state: which top menu is shown and whether the star rating filter
 * is on. Once the app is initialized, the init block follows the store's persisted rating-filter
 * switch and copies its enabled flag into isFilterStar; otherwise it only fills preview state.
 * setShownMenu changes only the menu, while toggleFilterStar flips the persisted switch and then
 * dispatches CMActionShowPhoto.
 */
package us.renbenix.pat360.obverio.filtermenu

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.collectBlocking

@Keep
class CMThumbPhotosMenuToolBarViewModel : ViewModel(), FilterStarMenu {
    /**
     * Every change goes through update, which retries on contention, so each copy keeps the other
     * field intact.
     */
    val _viewState = MutableStateFlow(ToolBarViewState())
    override val viewState = _viewState.asStateFlow()

    init {
        // 作为预览不开始监听Store的数据
        if (FwApp.isAppInitialized()) {
            CMStore
                .currentScope()
                .persistence.filterRatingState
                .stateFlow
                .let(::SwitchEnabledFlow)
                .onEach { isFilterStar ->
                    _viewState.update {
                        it.copy(isFilterStar = isFilterStar)
                    }
                }.launchIn(viewModelScope)
        } else {
            // Preview mode never subscribes, so isFilterStar keeps its default of false.
            buildPreviewData()
        }
    }

    private fun buildPreviewData() {
        _viewState.update {
            it.copy(currentToolBarMenu = CMThumbPhotoTopToolBarMenuType.None)
        }
    }

    override fun setShownMenu(menuType: CMThumbPhotoTopToolBarMenuType) {
        _viewState.update {
            it.copy(currentToolBarMenu = menuType)
        }
    }

    override fun toggleFilterStar() {
        CMStore
            .currentScope()
            .persistence.filterRatingState
            .toggle()

        // Dispatched only after the rating filter has been toggled.
        collectBlocking(CMActionShowPhoto())
    }

    enum class CMThumbPhotoTopToolBarMenuType(
        value: String,
    ) {
        None(""),
        FilterOption("筛选图片"),
        BrowseType("浏览方式"),
    }

    data class ToolBarViewState(
        val currentToolBarMenu: CMThumbPhotoTopToolBarMenuType = CMThumbPhotoTopToolBarMenuType.None,
        val isFilterStar: Boolean = false,
    )
}
