/*
 * These extension functions map the persisted setting enums to the menu view model's own enums.
 * Because each when is exhaustive, a new constant in CMBrowseMode or CMOrderBy will not compile
 * until it is mapped here.
 */
package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view.browsetype

import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseMode
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderBy

fun CMBrowseMode.toBrowseMode(): PhotoBrowseTypeMenuViewModel.BrowseMode {
    return when (this) {
        CMBrowseMode.GRID -> PhotoBrowseTypeMenuViewModel.BrowseMode.GRID
        CMBrowseMode.STAGGERED -> PhotoBrowseTypeMenuViewModel.BrowseMode.STAGGERED
    }
}

/**
 * The reverse conversion is SortOrder.toOrderBy in the view model.
 */
fun CMOrderBy.toSortOrder(): PhotoBrowseTypeMenuViewModel.SortOrder {
    return when (this) {
        CMOrderBy.IMPORT_TIME -> PhotoBrowseTypeMenuViewModel.SortOrder.IMPORT_TIME
        CMOrderBy.CAPTURE_TIME -> PhotoBrowseTypeMenuViewModel.SortOrder.CAPTURE_TIME
    }
}
