/*
 * Callbacks a gesture handler reports to: each state transition as a new and old state code,
 * completion, and each touch event.
 */
package app.gesture

import android.view.MotionEvent
import com.swmansion.gesturehandler.core.GestureHandler

interface GestureStateListener {
    fun <T: GestureHandler<T>> onStateChanged(handler: T, newState: Int, oldState: Int)
    fun <T: GestureHandler<T>> onHandlerFinished(handler: T)
    fun <T: GestureHandler<T>> onTouchEvent(handler: T, event: MotionEvent);
}
