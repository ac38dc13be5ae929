package app.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** Shapes with all four corners rounded by one radius. */
object RoundedShape {
    fun of(radius: Dp): Shape = RoundedCornerShape(radius)
}
