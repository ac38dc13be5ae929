/*
 * Contract for the photo status filter menu: its view state, plus setting a status, a selected
 * photo id and a camera standard, each nullable.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.StateFlow

interface PhotoStatusFilterActions {
    val viewState: StateFlow<PhotoStatusFilterMenuViewModel.ViewState>

    fun updateStatus(status: PhotoStatusFilterMenuViewModel.PhotoStatusVo?)

    fun selectPhoto(uid: String?)

    fun applyStandard(stand: PhotoStatusFilterMenuViewModel.CameraStandVo?)
}
