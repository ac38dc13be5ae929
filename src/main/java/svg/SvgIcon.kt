package svg

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Draws an svg icon, shipped as a vector drawable, at its own size.
 */
@Composable
fun SvgIcon(@DrawableRes id: Int, modifier: Modifier = Modifier) {
    Image(painter = painterResource(id = id), contentDescription = null, modifier = modifier)
}
