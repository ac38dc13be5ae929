package inputfield

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.searchinput.baseSearchInputBox

/**
 * A one-field search box: the project's own box (search icon, hint while empty, clear icon), which
 * is always one line; each edit goes to [onValueChange].
 */
@Composable
fun SearchTextField(
    text: String,
    hint: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (String) -> Unit,
) {
    Box(modifier) {
        baseSearchInputBox(text, hint, keyboardOptions = keyboardOptions, onValueChange = onValueChange)
    }
}
