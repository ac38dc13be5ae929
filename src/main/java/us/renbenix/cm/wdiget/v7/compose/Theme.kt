/*
 * Provides small shared Compose helpers: a white, shape-clipped container and a click modifier
 * that shows no press feedback.
 */
package us.renbenix.cm.wdiget.v7.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

@Composable
fun LibWhiteBgTheme(shape: Shape = RectangleShape, content: @Composable () -> Unit) {
    // Clip comes before background, so the white fill follows the given shape instead of the full
    // rectangle.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}


@Composable
fun Modifier.libClickable(onClick: () -> Unit): Modifier {
    // remember keeps one interaction source per call site across recompositions, which is why this
    // extension must itself be @Composable and called during composition.
    val interactionSource = remember { MutableInteractionSource() }
    // With indication set to null, the click runs without any ripple or highlight, so callers must
    // add their own pressed styling if they need it.
    return this.then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
    )
}
