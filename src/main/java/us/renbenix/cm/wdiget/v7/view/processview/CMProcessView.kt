/*
 * Draws a horizontal progress track with a filled part and a circular thumb, and forwards touches
 * to an optional TouchHandler. Progress is a fraction the caller sets through setProcess; onDraw
 * maps it across the width less 20 px on each side. Sizes are raw pixels, and the measured height
 * is fixed at twice edgePadding, which fits the thumb circle exactly.
 */
package us.renbenix.cm.wdiget.v7.view.processview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import touch.TouchHandler

/**
 * Description : 外存占用比
 */
class CMProcessView(
        context: Context,
        val attrs: AttributeSet?,
        val def: Int,
        val defStyle: Int
) :
        View(context, attrs, def, defStyle) {

    /**
     * The secondary constructors fill in a null AttributeSet and zero style values, then delegate
     * to the primary constructor.
     */
    constructor(context: Context) : this(context, null, 0, 0)

    constructor(context: Context, attr: AttributeSet) : this(context, attr, 0, 0)

    constructor(context: Context, attr: AttributeSet, def: Int) : this(context, attr, def, 0)

    private val trackBackgroundPaint: Paint
    private val progressPaint: Paint
    private val edgePadding: Float
    private val defaultThumbSize: Float
    private val thumbPaint: Paint
    private val thumbInnerPaint: Paint
    /**
     * Expected to lie in 0 to 1; values outside that range are not clamped and draw past the ends
     * of the track.
     */
    private var progress: Float = 0f
    private val trackHeight: Float

    val trackWidth: Float
        get() = width - 30f

    /**
     * All sizes are pixels, not density-independent units, so they look smaller on denser screens.
     */
    init {
        trackHeight = 10f
        edgePadding = 20f
        trackBackgroundPaint = Paint().apply {
            color = Color.parseColor("#F2F2F2")
            isAntiAlias = true
        }
        progressPaint = Paint().apply {
            color = Color.parseColor("#497BEF")
            isAntiAlias = true
        }
        defaultThumbSize = 20f
        thumbPaint = Paint().apply {
            color = Color.parseColor("#497BEF")
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        thumbInnerPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        setBackgroundColor(Color.WHITE)
    }

    override fun onDraw(
            canvas: Canvas
    ) {
        super.onDraw(canvas)

        // Draw trajectory
        val trackTop = height / 2f - trackHeight / 2f
        val trackBottom = height / 2f + trackHeight / 2f
        // The horizontal length that progress is scaled over. For example, with width 220 the
        // range is 180, so progress 0.5 puts the thumb centre at 20 + 90 = 110.
        val range = width - edgePadding - edgePadding
        canvas.drawRoundRect(edgePadding, trackTop, width - edgePadding, trackBottom, 100f, 100f, trackBackgroundPaint)

        // Drawing progress
        canvas.drawRect(edgePadding, trackTop, (edgePadding + progress * range), trackBottom, progressPaint)

        // Drawing handle
        canvas.drawCircle(edgePadding + progress * range, height / 2f, edgePadding, thumbPaint)

        // Draw handle inner
        canvas.drawCircle(edgePadding + progress * range, height / 2f, edgePadding / 2, thumbInnerPaint)
    }

    override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int
    ) {
        val desiredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Fixed at 40 px whatever the height spec, so the outer thumb of radius edgePadding spans
        // the full view height.
        val desiredHeight = edgePadding.toInt() * 2
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /**
     * Stores the fraction and calls invalidate, so the new position shows on the next draw.
     */
    fun setProcess(process: Float) {
        progress = process
        invalidate()
    }

    override fun onTouchEvent(
            motionEvent: MotionEvent?
    ): Boolean {

        // A null event is consumed without reaching the handler.
        motionEvent?: return true
      touchHandler?.onTouch(motionEvent)

        // Returning true for every event, ACTION_DOWN included, keeps the move and up events of
        // each gesture coming to this view.
        return true
    }
    /**
     * Null until setTouchHandler is called; touches are still consumed but go nowhere.
     */
    private var touchHandler: TouchHandler? = null

    fun setTouchHandler(touchHandler: TouchHandler) {
        this.touchHandler = touchHandler
    }


}
