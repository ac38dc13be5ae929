/*
 * Installs a touch listener on a mask view. The listener consumes upward drags, multi-finger
 * gestures and quick taps, and leaves other touches unhandled. DOWN only records the start point
 * and time, and later events are measured against them using the system touch slop and tap
 * timeout. The state lives in locals captured by the lambda, so each attach starts fresh.
 */
package us.renbenix.pat360.obverio.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

object AigcGeneratingOverlayTouchHelper {

    fun attach(mask: View) {
        val context = mask.context
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var downTime = 0L
        // Once isMoving is true, every later event of that gesture returns true.
        var isDown = false
        var isMoving = false

        mask.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    downTime = event.eventTime
                    isDown = true
                    isMoving = false
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isDown) return@setOnTouchListener false
                    val dx = event.x - downX
                    val dy = event.y - downY
                    if (!isMoving) {
                        val movedX = abs(dx)
                        val movedY = abs(dy)
                        // This check runs again on each MOVE until it turns true. With a slop of
                        // 8, dx 5 and dy -20 is consumed, but dx 30 and dy -10 is not. An exact
                        // diagonal of equal size is consumed in either vertical direction.
                        if (movedX > touchSlop || movedY > touchSlop) {
                            // Only an upward, mainly vertical drag is consumed
                            isMoving = !(movedX > movedY || (dy > 0 && movedY > movedX))
                        }
                    }
                    isMoving
                }
                // A second finger marks the gesture as moving.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    isMoving = true
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!isDown) return@setOnTouchListener false
                    isDown = false
                    if (isMoving) {
                        isMoving = false
                        return@setOnTouchListener true
                    }
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    val duration = event.eventTime - downTime
                    // Only a short press inside the slop returns true. A CANCEL goes through the
                    // same test.
                    val isClick = dx < touchSlop && dy < touchSlop &&
                        duration < ViewConfiguration.getTapTimeout()
                    isClick
                }
                else -> isMoving
            }
        }
    }

    fun detach(mask: View) {
        mask.setOnTouchListener(null)
    }
}
