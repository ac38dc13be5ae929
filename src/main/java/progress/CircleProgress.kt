package progress

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * A small ring: the done fraction (process, 0 to 1) as an arc of lineColor from the top, over a
 * grey track.
 */
@Composable
fun CircleProgress(process: Float, lineColor: Color) {
    Canvas(modifier = Modifier.size(16.dp)) {
        val stroke = 2.dp.toPx()
        val inset = stroke / 2
        drawCircle(color = Color(0xFF3C3D3E), radius = size.minDimension / 2 - inset, style = Stroke(width = stroke))
        drawArc(
            color = lineColor,
            startAngle = -90f,
            sweepAngle = 360 * process,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = Size(size.width - stroke, size.height - stroke),
            style = Stroke(width = stroke, cap = StrokeCap.Round),
        )
    }
}
