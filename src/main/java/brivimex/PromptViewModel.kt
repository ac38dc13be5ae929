/*
 * Keeps the prompt's visibility in a StateFlow and ties hiding the prompt to a counter stored in
 * CMStore. Every visibility change, whether automatic, toggled or direct, goes through
 * setPromptVisible, so the counter and the state stay in step.
 */
package brivimex

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import us.renbenix.pat360.obverio.redux.CMStore

class PromptViewModel : ViewModel() {
    data class State(
        val showPrompt: Boolean = false,
        val countDown: Int = 3,
    )

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    fun maybeShowPrompt(){
        val promptCount = CMStore.userState.info.autoPopupAbnormalPromptTimes.intValue
        /**
         * For example, a counter of 0 or 1 shows the prompt. At 2 or more nothing changes, and the
         * current state is left as it is.
         */
        if (promptCount < 2){
            setPromptVisible(true)
        }
    }

    fun togglePrompt() {
        setPromptVisible(!state.value.showPrompt)
    }

    fun setPromptVisible(show: Boolean) {
        // Only hiding counts one more shown prompt; showing leaves the count untouched.
        if (!show) {
            CMStore.userState.info.autoPopupAbnormalPromptTimes.increment()
        }
        _state.update {
            it.copy(showPrompt = show)
        }
    }
}
