/*
 * Recognizes a pinch and exposes its accumulated scale factor, velocity and focal point. The first
 * event while undetermined builds a ScaleDetector wired to the private listener and begins the
 * gesture; every event after that goes to the detector, whose callbacks grow the factor and
 * activate once the span passes the touch slop. ACTION_UP ends an active gesture or fails one that
 * never activated, and onReset drops the detector so the next gesture starts fresh.
 */
package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.swmansion.gesturehandler.core.GestureHandler
import kotlin.math.abs

/**
 * GestureHandler implementation that recognizes pinch (scale) gestures.
 */

class ScaleGestureHandler : GestureHandler<ScaleGestureHandler>() {

    private var scaleDetector: ScaleDetector? = null
    private var startingSpan = 0f
    /**
     * Device touch slop in pixels; the span must change by at least this much before the handler
     * activates.
     */
    private var spanSlop = 0f

    /**
     * Scale factor accumulated since the gesture started.
     */
    var scaleFactor = 0.0
        private set

    /**
     * Change of [scaleFactor] per detector time unit.
     */
    var velocity = 0.0
        private set

    /**
     * The mid point between the fingers on the x-axis
     */
    var focalX = Float.NaN
        private set

    /**
     * The mid point between the fingers on the y-axis
     */
    var focalY = Float.NaN
        private set

    override fun onHandle(event: MotionEvent, sourceEvent: MotionEvent) {
        if (state == GestureHandler.STATE_UNDETERMINED) {
            val targetView = view!!
            val context = targetView.context
            // Sets scaleFactor to 1.0 before any multiplication, since the declared 0.0 would keep
            // every product at zero.
            resetProgress()
            scaleDetector = ScaleDetector(context, scaleListener)
            spanSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

            // Starting focal point is the event position; later it is updated from the detector.
            focalX = event.x
            focalY = event.y

            begin()
        }
        if (scaleDetector != null) {
            scaleDetector!!.onTouchEvent(sourceEvent)
            val offsetPoint = transformPoint(PointF(scaleDetector!!.focusX, scaleDetector!!.focusY))
            focalX = offsetPoint.x
            focalY = offsetPoint.y
        }
        if (sourceEvent.actionMasked == MotionEvent.ACTION_UP) {
            if (state == GestureHandler.STATE_ACTIVE) {
                end()
            } else {
                fail()
            }
        }
    }

    override fun activate(force: Boolean) {
        // Restarts scale and velocity at activation, so scaling seen before the slop was passed is
        // dropped; an already active handler keeps its progress.
        if (state != GestureHandler.STATE_ACTIVE) {
            resetProgress()
        }
        super.activate(force)
    }

    override fun onReset() {
        scaleDetector = null
        focalX = Float.NaN
        focalY = Float.NaN

        resetProgress()
    }

    override fun resetProgress() {
        velocity = 0.0
        scaleFactor = 1.0
    }

    private val scaleListener: ScaleDetector.ScaleListener = object : ScaleDetector.ScaleListener {
        // Runs while the handler is constructed, so the pinch is not cancelled when fingers leave
        // the view.
        init { setShouldCancelWhenOutside(false) }

        override fun onScaleBegin(detector: ScaleDetector): Boolean {
            startingSpan = detector.currentSpan
            return true
        }

        override fun onScaleEnd(detector: ScaleDetector) {}

        override fun onScale(detector: ScaleDetector): Boolean {
            val prevScaleFactor = scaleFactor
            scaleFactor *= detector.scaleFactor

            val dt = detector.timeDelta
            // Skips the velocity update when no time elapsed, avoiding division by zero and
            // keeping the previous value.
            if (dt > 0) {
                velocity = (scaleFactor - prevScaleFactor) / dt
            }
            // Example: with a slop of 16 and a starting span of 200, a current span of 216 or 184
            // activates the handler.
            if (abs(startingSpan - detector.currentSpan) >= spanSlop && state == GestureHandler.STATE_BEGAN) {
                activate()
            }

            return true
        }
    }
}
