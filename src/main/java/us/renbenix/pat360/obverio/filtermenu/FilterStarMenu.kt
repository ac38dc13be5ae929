/*
 * Contract for a toolbar menu that exposes its view state, chooses the shown menu and flips the
 * star filter.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.StateFlow

interface FilterStarMenu {
    val viewState: StateFlow<CMThumbPhotosMenuToolBarViewModel.ToolBarViewState>

    fun setShownMenu(menuType: CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType)

    fun toggleFilterStar()
}
