/*
 * Computes the edit-mode flag from lifecycle and page state, writes it to the shared state holder
 * and returns the same value.
 */
package us.renbenix.pat360.obverio.ui

import androidx.lifecycle.Lifecycle
import java.util.Objects
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.ui.binder.CMPhotoPageState

class EditModeUpdater(private val stateHolder: CMState<Boolean>) {
    operator fun invoke(lifecycleState: Lifecycle.State, pageState: CMPhotoPageState): Boolean {
        // True only when RESUMED and the page is in edit mode; STARTED with isEditMode true gives
        // false.
        val targetEditMode =
            lifecycleState == Lifecycle.State.RESUMED && pageState.isEditMode
        Objects.toString(lifecycleState)
        Objects.toString(pageState)
        stateHolder.update(targetEditMode)
        return targetEditMode
    }
}
