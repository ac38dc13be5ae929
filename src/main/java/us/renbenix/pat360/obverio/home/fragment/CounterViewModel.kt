/*
 * Holds a counter in two forms, a CMState and a LiveData, and seeds both with zero when the view
 * model is created.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import us.renbenix.pat360.obverio.redux.state.CMState

class CounterViewModel(
    application: Application,
) : AndroidViewModel(application) {
    val counterState = CMState<Int>()

    // Expose screen UI state
    val countState = MutableLiveData<Int>()

    /**
     * Both holders start at zero, so observers see a value before any later update.
     */
    init {
        counterState.update(0)
        countState.value = 0
    }
}
