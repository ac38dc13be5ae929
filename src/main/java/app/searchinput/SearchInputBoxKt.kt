/*
 * Draws a single-line search field as a rounded light-grey row of fixed 48dp height, holding a
 * search icon, the editable text and a clear icon. The text is owned by the caller: each edit and
 * each tap on the clear icon goes out through onValueChange, and the field shows whatever value is
 * passed back in. A remembered FocusRequester is attached to the text field so it can be focused
 * once on first composition when autoFocus is set.
 */
package app.searchinput

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.libClickable

@Composable
fun baseSearchInputBox(value: String, hint:String = "", fontSize:TextUnit = 14.sp, autoFocus:Boolean = false,
                       keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
                       onValueChange:(String) -> Unit) {

    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // field is the same one that requestFocus is called on.
    val focusRequester = remember {
        FocusRequester()
    }

    // Keyed on Unit, this effect runs only once per entry into composition, so switching autoFocus
    // afterwards does nothing; it runs after the focusRequester modifier below is attached.
    LaunchedEffect(Unit) {
        if (autoFocus) {
            focusRequester.requestFocus()
        }
    }

    Row(modifier = Modifier.fillMaxWidth().height(48.dp).background(Color(0xFFF4F6F8), RoundedCornerShape(10.dp)), verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.width(15.dp))
        Image(painterResource(R.drawable.svg_search_input), "")
        Spacer(modifier = Modifier.width(8.dp))
        BasicTextField(value = value, onValueChange = { onValueChange(it) }, modifier = Modifier.weight(1f)
            .background(Color.Transparent, MaterialTheme.shapes.small)
            .focusRequester(focusRequester),
            textStyle = LocalTextStyle.current.copy(color = MaterialTheme.colors.onSurface, fontSize = fontSize),
            keyboardOptions = keyboardOptions,
            singleLine = true,
            cursorBrush = SolidColor(Color(0xFF497BEF)),
            decorationBox = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        // The hint is drawn first in the same Box, so the cursor and typed text
                        // render over it; it disappears as soon as value has any character.
                        if (value.isEmpty()) {
                            Text(hint, style = LocalTextStyle.current.copy(color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f), fontSize = fontSize))
                        }
                        innerTextField()
                    }
                }
            }
        )
        // Without text there is no clear icon and no trailing spacer, so the weighted field
        // stretches to the row's end.
        if (value.isNotEmpty()) {
            // Clearing only sends an empty string; the caller must store it for the field and this
            // icon to update.
            Image(painterResource(R.drawable.svg_clear), "", modifier = Modifier.libClickable {
                onValueChange("")
            })
            Spacer(modifier = Modifier.width(15.dp))
        }
    }

}
