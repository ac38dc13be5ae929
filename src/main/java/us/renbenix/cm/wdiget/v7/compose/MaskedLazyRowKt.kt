/*
 * Shows a horizontally scrolling lazy list of caller-supplied items and paints a strip over its
 * right edge that fades from transparent to a chosen color. The draw modifier first draws the
 * list, then passes its draw scope to the gradient helper, which works in pixels using the density
 * read during composition.
 */
package us.renbenix.cm.wdiget.v7.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LibMaskedLazyRow(
    modifier: Modifier = Modifier,
    fadeWidth: Dp = 48.dp,
    color: Color = Color.White.copy(1f),
    content: LazyListScope.() -> Unit
) {
    // Remembered so the scroll position survives recomposition; it is not exposed, so callers
    // cannot read or drive the scrolling.
    val state = rememberLazyListState()
    // Read in composition, since the draw lambda needs it to turn the dp fade width into pixels.
    val density = LocalDensity.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxHeight()
                .drawWithContent {
                    // Items are drawn before the gradient so the fade lies on top of them;
                    // swapping the order would hide it.
                    drawContent()
                    drawGradientEdge(
                        density = density,
                        color = color,
                        fadeWidth = fadeWidth,
                        drawScope = this
                    )
                },
            state = state,
            content = { content() }
        )
    }
}

/**
 * 在右侧 fadeWidth dp 区域内绘制 0→color 渐变
 */
private fun drawGradientEdge(
    density: Density,
    color: Color,
    fadeWidth: Dp,
    drawScope: ContentDrawScope
) {
    with(drawScope) {
        // For example, 48.dp at density 2 gives 96 px, so on a 400 px wide row the strip starts at
        // x = 304.
        val fp = with(density) { fadeWidth.toPx() }
        val endX = size.width
        val startX = endX - fp
        val gradientBrush = Brush.horizontalGradient(
            colors = listOf(
                Color.Transparent,
                color
            ),
            startX = startX,
            endX = endX
        )
        // SrcOver composites the strip over the items already drawn, covering only the fade region
        // and leaving the rest of the row unchanged.
        drawRect(
            brush = gradientBrush,
            topLeft = Offset(startX, 0f),
            size = Size(fp, size.height),
            blendMode = BlendMode.SrcOver
        )
    }
}
