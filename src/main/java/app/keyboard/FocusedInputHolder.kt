/*
 * Keeps the last registered EditText only weakly and can hide the keyboard for it while that
 * EditText still exists.
 */
package app.keyboard

import android.widget.EditText
import app.utils.KeyboardUtils
import java.lang.ref.WeakReference

public object FocusedInputHolder {
    private var focusedInput: WeakReference<EditText>? = null

    public fun setFocusedInput(textInput: EditText) {
        focusedInput = WeakReference(textInput)
    }

    public fun getFocusedInput(): EditText? = focusedInput?.get()

    /**
     * Does nothing when no input was ever set or the held EditText has already been collected.
     */
    public fun dismissKeyboard() {
        val input = getFocusedInput()
        if (input != null) {
            KeyboardUtils.hideKeyboard(input)
        }
    }
}
