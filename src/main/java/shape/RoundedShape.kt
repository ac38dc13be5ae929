package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A shape with all four corners rounded by [size]. */
fun RoundedShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size)

/** A shape with each corner rounded by its own size; corners not given stay square. */
fun RoundedShape(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp,
): RoundedCornerShape = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)

/** `4.dp.RoundedShape`: all corners rounded by this size. */
val Dp.RoundedShape: RoundedCornerShape get() = RoundedCornerShape(this)
