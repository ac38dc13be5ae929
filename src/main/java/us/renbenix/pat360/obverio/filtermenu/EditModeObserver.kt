/*
 * Pushes each photo edit mode emitted by the current store scope's persisted state into the filter
 * menu view model, replacing only its photoEditMode field.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

class EditModeObserver(private val viewModel: PhotoStatusFilterMenuViewModel) {
    suspend fun observe() {
        CMStore.currentScope()
            .persistence
            .photoEditModeState
            .collectBo(EditModeCollector(viewModel))
    }

    class EditModeCollector(private val viewModel: PhotoStatusFilterMenuViewModel) :
        FlowCollector<CMThumbPhotoEditMode> {
        override suspend fun emit(value: CMThumbPhotoEditMode) {
            // update retries the copy if another write lands first, so other fields changed
            // meanwhile are kept.
            viewModel._viewState.update {
                it.copy(photoEditMode = value)
            }
        }
    }
}
