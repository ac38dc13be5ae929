package interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Returns a [State] that is true while this source has a [Focus] not yet ended by an [UnfocusInteraction].
 */
@Composable
fun InteractionSource.collectIsFocusedAsState(): State<Boolean> {
    // Remembered across recompositions. It stays false until a Focus arrives.
    val isFocused = remember { mutableStateOf(false) }
    // Keyed on the source, so a new source restarts collection with an empty list.
    LaunchedEffect(this) {
        val list = mutableListOf<Focus>()
        interactions.collect(FocusInteractionCollector(list, isFocused))
    }
    return isFocused
}
