/*
 * Draws a horizontal line through the vertical middle of the text view, on top of the normally
 * drawn text. The line is as wide as the measured text and centered on the canvas width. All three
 * constructors give the separate line paint the same stroke width and anti-alias flag.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import us.renbenix.pat360.obverio.CMAppConfig

class CMMidLineTextView : AppCompatTextView {
    var mPaint = Paint()
    var mRect = Rect()

    constructor(context: Context) : super(context) {
        mPaint.strokeWidth = CMAppConfig.PER_DP * 2f
        mPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mPaint.strokeWidth = CMAppConfig.PER_DP * 2f
        mPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mPaint.strokeWidth = CMAppConfig.PER_DP * 2f
        mPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The line color and text bounds are re-read on each draw, so the line follows later
        // changes to text color and content. Example: a 300 px canvas with text 100 px wide gives
        // a line from x = 100 to x = 200.
        mPaint.color = paint.color
        paint.getTextBounds(text.toString(), 0, text.length, mRect)

        canvas.drawLine(
                (canvas.width - mRect.width()) / 2f,
                canvas.height / 2f,
                (canvas.width + mRect.width()) / 2f,
                canvas.height / 2f,
                mPaint
        )
    }

}
