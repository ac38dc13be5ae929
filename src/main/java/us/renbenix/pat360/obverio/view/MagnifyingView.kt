package us.renbenix.pat360.obverio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * The magnifier lens over the photo page: draws the region CMPhotoRegionDecoder decoded around the
 * finger as a square in the top-right corner, or in the top-left one while the finger is in the
 * top-right square. Draws nothing without a region.
 */
class MagnifyingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var region: CMReginBitmapBo? = null
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val lensRect = Rect()

    fun setRegionBitmap(bo: CMReginBitmapBo?) {
        region = bo
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bo = region ?: return
        val side = minOf(bo.bitmap.width, bo.bitmap.height, width, height)
        if (side <= 0) return
        val left = if (bo.notMidPoint) width - side else 0
        lensRect.set(left, 0, left + side, side)
        canvas.drawBitmap(bo.bitmap, null, lensRect, bitmapPaint)
        canvas.drawRect(lensRect, borderPaint)
    }
}
