/*
 * Exposes the page URL kept in the saved state under the key "URL" as a StateFlow for hybrid page
 * view models to build on.
 */
package us.renbenix.pat360.obverio.hybrid.ui.page.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

open class CMBaseHybridViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {

    val url: StateFlow<String> = handle.getStateFlow("URL", "")

    companion object
}
