/*
 * Gives an Android view model one Boolean CMState, showState, and leaves the class open for
 * subclasses.
 */
package visibility

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import us.renbenix.pat360.obverio.redux.state.CMState

open class ShowViewModel(application: Application) : AndroidViewModel(application) {
    val showState = CMState<Boolean>()
}
