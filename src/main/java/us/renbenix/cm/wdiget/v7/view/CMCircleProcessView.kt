/*
 * Draws a circular progress ring: a grey full circle with a white arc on top that starts at the
 * top and grows clockwise with a 0 to 100 value. setProcess stores the value and invalidates, so
 * the next onDraw redraws the arc.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.toColorInt

class CMCircleProcessView : View {
    private var process = 0
    private val inset = 12f

    /**
     * The inset equals the stroke width, which keeps the stroke inside the bounds; the rect is
     * computed on first draw from the size at that moment and then kept.
     */
    private val circleRect by lazy {
        RectF(inset, inset, width - inset, height - inset)
    }
    private val progressPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = inset
    }

    private val backgroundPaint = Paint().apply {
        color = "#696C68".toColorInt()
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = inset
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(circleRect, backgroundPaint)
        // For example, 25 gives a 90 degree sweep from -90, which is from twelve o'clock to three
        // o'clock.
        val sweep = (process / 100f) * 360
        canvas.drawArc(circleRect, -90f, sweep, false, progressPaint)
    }

    /**
     * 设置进度新进度
     * @param process [0-100]
     */
    fun setProcess(process: Int) {
        this.process = process
        invalidate()
    }
}
