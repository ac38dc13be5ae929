package app.gesture

import android.view.MotionEvent

object GestureUtils {

    /**
     * Cosine of half the given angle (in degrees).
     */
    fun halfAngleCos(angle: Double): Double {
        // For example, 120 degrees gives cos(60°) = 0.5.
        return Math.cos(Math.toRadians(angle / 2))
    }

    /**
     * Returns the x-coordinate of the last active pointer of the [MotionEvent], or the average
     * x-coordinate of all active pointers when [averageTouches] is set.
     */
    fun getCombinedX(event: android.view.MotionEvent, averageTouches: Boolean): Float {
        // we need to adjust this in case a POINTER_UP event occurs since the x and y properties are
        // called before the pointer is actually lifted and so the returned values will contain
        // coordinates of the pointer that is about to be lifted.
        val performedActionIndex =
                if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1

        // The pointer being lifted is left out of the average. POINTER_UP needs at least two
        // pointers, so the divisor is at least 1. For example, x values 10, 20 and 60 with index 2
        // lifting give (10 + 20) / 2 = 15.
        if (averageTouches) {
            val pointerCount = event.pointerCount
            var sum = 0f
            var pointers = 0
            for (index in 0 until pointerCount) {
                if (index != performedActionIndex) {
                    pointers++
                    sum += event.getX(index)
                }
            }
            return sum / pointers
        }

        // Uses the highest pointer index, or the one before it if that pointer is lifting. A
        // POINTER_UP always has two or more pointers, so the index never goes below 0.
        var pointToIndex = event.pointerCount - 1

        if (pointToIndex == performedActionIndex) {
            // The last pointer in the event is the one that the POINTER_UP action is performed for, so
            // we take the one to the left
            pointToIndex = event.pointerCount - 2
        }

        return event.getX(pointToIndex)
    }

    /**
     * Returns the y-coordinate of the last active pointer of the [MotionEvent], or the average
     * y-coordinate of all active pointers when [averageTouches] is set.
     */
    fun getCombinedY(event: android.view.MotionEvent, averageTouches: Boolean): Float {
        // we need to adjust this in case a POINTER_UP event occurs since the x and y properties are
        // called before the pointer is actually lifted and so the returned values will contain
        // coordinates of the pointer that is about to be lifted.
        val performedActionIndex =
            if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1

        // Same rules as getCombinedX, applied to y.
        if (averageTouches) {
            val pointerCount = event.pointerCount
            var sum = 0f
            var pointers = 0
            for (index in 0 until pointerCount) {
                if (index != performedActionIndex) {
                    pointers++
                    sum += event.getY(index)
                }
            }
            return sum / pointers
        }

        var pointToIndex = event.pointerCount - 1

        if (pointToIndex == performedActionIndex) {
            // The last pointer in the event is the one that the POINTER_UP action is performed for, so
            // we take the one to the left
            pointToIndex = event.pointerCount - 2
        }

        return event.getY(pointToIndex)
    }
}
