package svg

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Shows one drawable (the app's svg_* icons) at its own size.
 */
@Composable
fun SvgIcon(icon: Int, modifier: Modifier = Modifier) {
    Image(painter = painterResource(icon), contentDescription = null, modifier = modifier)
}
