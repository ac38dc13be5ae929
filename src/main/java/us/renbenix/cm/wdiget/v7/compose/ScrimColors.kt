/*
 * Holds a shared semi-transparent black used to dim content behind overlays.
 */
package us.renbenix.cm.wdiget.v7.compose

import androidx.compose.ui.graphics.Color

object ScrimColors {
    val scrimColor = Color(0x66000000)
}
