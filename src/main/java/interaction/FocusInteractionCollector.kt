package interaction

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the list of active [Focus] interactions and publishes whether any is left.
 */
internal class FocusInteractionCollector(
    private val list: MutableList<Focus>,
    private val isFocused: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Focus -> {
                list.add(value)
            }
            is UnfocusInteraction -> {
                // Removal goes by equality. A focus that was never added leaves the list
                // unchanged.
                list.remove(value.focus)
            }
        }
        // Republished after every interaction, including kinds the collector ignores.
        isFocused.value = list.isNotEmpty()
    }
}
