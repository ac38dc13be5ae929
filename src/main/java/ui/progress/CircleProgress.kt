/*
 * Draws a circular progress indicator: a full ring as the track, with a rounded arc over it
 * covering the given fraction of a full turn.
 */
package ui.progress

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times

@Composable
fun circleProgress(
    radius: Dp,
    strokeWidth: Dp,
    percentage: Float,
) {
    // The stroke is centred on the radius, so it reaches strokeWidth/2 past it on each side;
    // radius 20dp with stroke 4dp gives a 44dp canvas.
    Canvas(modifier = Modifier.size(2 * radius + strokeWidth)) {
        drawProgressRing(radius, strokeWidth, percentage, this)
    }
}

private fun drawProgressRing(
    radius: Dp,
    strokeWidth: Dp,
    percentage: Float,
    canvas: DrawScope,
) = canvas.run {
    drawCircle(
        color = Color(0xFF3C3D3E),
        radius = radius.toPx(),
        style = Stroke(width = strokeWidth.toPx()),
    )

    // Starts at the top and sweeps clockwise, so percentage 0.25 gives 90 degrees. Its bounds are
    // centred on the canvas, so the arc lies on the track circle.
    drawArc(
        color = Color.White,
        startAngle = -90f,
        sweepAngle = 360 * percentage,
        useCenter = false,
        style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round),
        topLeft = Offset(center.x - radius.toPx(), center.y - radius.toPx()),
        size = Size(radius.toPx() * 2, radius.toPx() * 2),
    )
}
