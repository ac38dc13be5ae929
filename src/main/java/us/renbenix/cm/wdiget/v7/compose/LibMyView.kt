/*
 * Stateless Compose widgets that show one of two images chosen by a checked flag, plus a rounded
 * blue text button and a clickable switch. None holds state, so the caller passes the current
 * value and must recompose with a new one to change the image. Every image has a null content
 * description, which makes it decorative for accessibility services.
 */
package us.renbenix.cm.wdiget.v7.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.sp
import us.renbenix.cm.wdiget.v7.R

@Composable
fun checkBoxCircle(checked: Boolean, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        if (checked) {
            Image(painter = painterResource(R.drawable.svg_checked_20), contentDescription = null)
        } else {
            Image(painter = painterResource(R.drawable.svg_unchecked_20), contentDescription = null)
        }
    }
}


/**
 * Same selection as checkBoxCircle, except that the caller supplies both painters, so any pair of
 * images can be swapped by the flag.
 */
@Composable
fun checkBoxCirclePainters(
    checked: Boolean, modifier: Modifier = Modifier,
    checkedPainter: Painter,
    unCheckedPainter: Painter,
) {
    Box(modifier = modifier) {
        if (checked) {
            Image(painter = checkedPainter, contentDescription = null)
        } else {
            Image(painter = unCheckedPainter, contentDescription = null)
        }
    }
}

@Composable
fun checkBoxRectangle(checked: Boolean, modifier: Modifier = Modifier) {
    // Modifier.then(modifier) yields the same chain as passing modifier directly.
    Box(modifier = Modifier.then(modifier)) {
        if (checked) {
            Image(
                painter = painterResource(R.drawable.svg_checked_rectangle),
                contentDescription = null
            )
        } else {
            Image(
                painter = painterResource(R.drawable.svg_unchecked_rectangle),
                contentDescription = null
            )
        }
    }
}

@Composable
fun commonBlueButton(text: String, modifier: Modifier = Modifier) {
    // Modifier order matters here. The outer 24dp horizontal padding acts as a margin outside the
    // rounded background, while the 11dp vertical padding sits inside it, so the blue area is the
    // text height plus 22dp. The caller's modifier comes last, inside both paddings and the
    // background.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .background(Color(0xFF497BEF), RoundedCornerShape(12.dp))
            .padding(vertical = 11.dp)
            .fillMaxWidth()
            .then(modifier)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

@Composable
fun switchButton(checked: Boolean, onSwitchClick: () -> Unit) {
    // A click only reports through onSwitchClick, and the image flips only when the caller passes
    // a new checked value.
    Box(
        modifier = Modifier.libClickable { onSwitchClick() }
    ) {
        if (checked) {
            Image(
                painter = painterResource(R.drawable.svg_opened),
                contentDescription = null
            )
        } else {
            Image(
                painter = painterResource(R.drawable.svg_closed),
                contentDescription = null
            )
        }
    }
}
