package us.renbenix.pat360.obverio.setting.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import us.renbenix.pat360.obverio.photothumb.R

/**
 * The popup's arrow, 30dp from its start edge, as the other tip bubbles of this page draw it.
 */
@Composable
internal fun Triangle() {
    Image(
        painter = painterResource(R.drawable.svg_trangle_up),
        contentDescription = null,
        modifier = Modifier.padding(start = 30.dp)
    )
}
