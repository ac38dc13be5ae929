/*
 * Exposes the SavedStateHandle publicly and passes it with the Application to
 * CMBaseHybridViewModel, adding no behavior.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import us.renbenix.pat360.obverio.hybrid.ui.page.base.CMBaseHybridViewModel

class SavedStateViewModel(
    application: Application,
    val savedStateHandle: SavedStateHandle
) : CMBaseHybridViewModel(application,savedStateHandle) {
}
