/*
 * Defines two Compose text buttons with the same layout: a Text with a 10dp rounded background and
 * 45dp horizontal by 10dp vertical inner padding. They differ only in text and fill color.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import modifier.ClickableModifiers

/**
 * ClickableModifiers comes first, so whatever it applies spans the background and padding.
 * Background comes before padding, so the color fills the padded area around the text.
 */
@Composable
fun LibBaseButtonBlue(
    text: String,
    onClick: () -> Unit
) {
    Text(
        text = text,
        color = Color.White,
        modifier = Modifier
            .ClickableModifiers(onClick)
            .background(
                color = Color(0xFF497BEF),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(
                horizontal = 45.dp,
                vertical = 10.dp
            )
    )
}

/**
 * Same geometry as LibBaseButtonBlue, with black text on a light gray fill. Changing the shape or
 * padding of one button does not change the other.
 */
@Composable
fun LibBaseButtonGray(
    text: String,
    onClick: () -> Unit
) {
    Text(
        text = text,
        color = Color.Black,
        modifier = Modifier
            .ClickableModifiers(onClick)
            .background(
                color = Color(0xFFF4F6F8),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(
                horizontal = 45.dp,
                vertical = 10.dp
            )
    )
}
