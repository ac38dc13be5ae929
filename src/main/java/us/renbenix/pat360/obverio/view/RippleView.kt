package us.renbenix.pat360.obverio.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 水波纹提示：从中心向外扩散、逐渐变淡的圆环，标出要点击的位置。只在显示且挂在窗口上时播放。
 */
class RippleView : View {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = COLOR_RIPPLE }
    private var mFraction = 0f
    private val mAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = DURATION
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            mFraction = it.animatedValue as Float
            invalidate()
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // wrap_content gets a 60dp square
        val size = (60 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxRadius = Math.min(width, height) / 2f
        // RINGS rings, evenly spaced in time: each grows from the centre and fades out
        for (i in 0 until RINGS) {
            val fraction = (mFraction + i.toFloat() / RINGS) % 1f
            mPaint.alpha = (Color.alpha(COLOR_RIPPLE) * (1f - fraction)).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * fraction, mPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        mAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) {
            if (!mAnimator.isStarted) mAnimator.start()
        } else {
            mAnimator.cancel()
        }
    }

    companion object {
        const val RINGS = 2
        const val DURATION = 1500L
        val COLOR_RIPPLE = Color.parseColor("#99FFFFFF")
    }
}
