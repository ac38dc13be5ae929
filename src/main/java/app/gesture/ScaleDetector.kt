package app.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Pinch detector of [ScaleGestureHandler]: Android's ScaleGestureDetector, reporting each step to a
 * [ScaleListener] with itself.
 */
class ScaleDetector(context: Context, private val listener: ScaleListener) {

    interface ScaleListener {
        fun onScaleBegin(detector: ScaleDetector): Boolean
        fun onScale(detector: ScaleDetector): Boolean
        fun onScaleEnd(detector: ScaleDetector)
    }

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector) = listener.onScaleBegin(this@ScaleDetector)
        override fun onScale(detector: ScaleGestureDetector) = listener.onScale(this@ScaleDetector)
        override fun onScaleEnd(detector: ScaleGestureDetector) = listener.onScaleEnd(this@ScaleDetector)
    })

    val focusX: Float get() = detector.focusX
    val focusY: Float get() = detector.focusY
    val currentSpan: Float get() = detector.currentSpan
    val scaleFactor: Float get() = detector.scaleFactor
    val timeDelta: Long get() = detector.timeDelta

    fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
