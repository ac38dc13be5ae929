package geometry

import android.graphics.RectF

/**
 * Rect moves of the mask and centre-point editors (PGHollowEllipseView, PGSdkCoverView): a handle keeps its
 * own size and is laid on a side, or over the whole, of the ring it belongs to.
 */
fun RectF.copyRect(other: RectF) = set(other)

/** Centred on the bottom edge of [rect]. */
fun RectF.alignBottom(rect: RectF) = offsetTo(rect.centerX() - width() / 2, rect.bottom - height() / 2)

/** Centred on the top edge of [rect]. */
fun RectF.alignTop(rect: RectF) = offsetTo(rect.centerX() - width() / 2, rect.top - height() / 2)

/** Centred on the left edge of [rect]. */
fun RectF.alignLeft(rect: RectF) = offsetTo(rect.left - width() / 2, rect.centerY() - height() / 2)

/** Centred on the right edge of [rect]. */
fun RectF.alignRight(rect: RectF) = offsetTo(rect.right - width() / 2, rect.centerY() - height() / 2)

/** Both sides move by [dx] about the centre, so the dragged side follows the finger; the width stays >= 0. */
fun RectF.resizeWidth(dx: Float) {
    val half = maxOf(width() / 2 + dx, 0f)
    val cx = centerX()
    left = cx - half
    right = cx + half
}

/** Both sides move by [dy] about the centre; the height stays >= 0. */
fun RectF.resizeHeight(dy: Float) {
    val half = maxOf(height() / 2 + dy, 0f)
    val cy = centerY()
    top = cy - half
    bottom = cy + half
}

/** Shifts the rect back inside a [width] x [height] view, its size kept. */
fun RectF.clampToSize(width: Int, height: Int) {
    offset(
        if (left < 0) -left else if (right > width) width - right else 0f,
        if (top < 0) -top else if (bottom > height) height - bottom else 0f,
    )
}

/** Centres the rect in a [width] x [height] view, shrunk to fit when it is larger. */
fun RectF.fitToSize(width: Int, height: Int) {
    val w = minOf(width(), width.toFloat())
    val h = minOf(height(), height.toFloat())
    set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
}
