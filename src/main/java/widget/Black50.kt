package widget

import androidx.compose.ui.graphics.Color

/** Black at half opacity, the backdrop of the export progress card. */
fun Color.Companion.black50(): Color = Color(0x80000000)
