/*
 * Turns a long press into a magnifier session and a fast downward fling into a close request,
 * reporting both through callbacks. A long press starts magnifying at the press point. While
 * magnifying, moves update the point and the next down, up or cancel ends the session. Each change
 * replaces magnifyBo with a copy, so its setter fires the magnifying listener every time.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.content.res.Resources
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

class CMMagnifyingDetector(context: Context) {
    var closeListener: (() -> Unit)? = null;

    private var magnifyingListener: ((magnifyBo: MagnifyingBo) -> Unit)? = null;

    /**
     * The listener runs before the field is assigned, so inside it the new state is only available
     * as its argument, not through magnifyBo.
     */
    var magnifyBo: MagnifyingBo =
        MagnifyingBo()
        set(value) {
            magnifyingListener?.invoke(value)
            field = value
        }

    private val myGestureListener = MyGestureListener()

    private val gestureDetector = GestureDetector(context, myGestureListener)

    /**
     * Fifty density-independent pixels, rounded: at density 2 this is 100 px.
     */
    val distanceToClose: Int =
        (50 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun setMagnifyingListener(listener: ((magnifyBo: MagnifyingBo) -> Unit)?) {
        magnifyingListener = listener
    }

    /**
     * Returns the state after both steps, so the up that ends a session returns false and falls
     * through to the caller's normal handling.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (magnifyBo.isMagnifying) {
            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                -> magnifyBo = magnifyBo.copy(isMagnifying = false)

                MotionEvent.ACTION_MOVE -> magnifyBo =
                    magnifyBo.copy(isMoving = true, x = event.x, y = event.y)

                MotionEvent.ACTION_CANCEL -> magnifyBo = magnifyBo.copy(isMagnifying = false)
            }
        }

        // Every event, magnifying or not, reaches the gesture detector, which is what raises the
        // long press that starts a session.
        gestureDetector.onTouchEvent(event)
        return magnifyBo.isMagnifying
    }

    private inner class MyGestureListener : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            magnifyBo = magnifyBo.copy(isMagnifying = true, isMoving = false, x = e.x, y = e.y)
        }

        override fun onFling(
            start: MotionEvent?,
            end: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {

            if (start == null) {
                return false
            }

            // 向下快速滑动且角度接近竖直时关闭
            if (end.y - start.y >= distanceToClose) {
                // Degrees from the x axis. A straight downward swipe gives 90, so 70 to 110 allows
                // about 20 degrees of tilt either way.
                val angle = atan2(end.y - start.y, end.x - start.x) * (180 / Math.PI)

                if (angle in 70.0..110.0) {
                    val baseSpeed = (200 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    // Pixels per second: 150 px over 100 ms gives 1500, which beats the base of
                    // 400 at density 2.
                    val speed = (end.y - start.y) / (end.eventTime - start.eventTime) * 1000
                    if (speed > baseSpeed) {
                        closeListener?.invoke()
                        return true
                    }
                }
            }

            return false
        }
    }

    data class MagnifyingBo(
        var isMagnifying: Boolean = false,
        var isMoving: Boolean = false,
        var x: Float = 0f,
        var y: Float = 0f
    )
}
