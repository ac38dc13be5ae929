package touch

import android.view.MotionEvent

/**
 * Receives every touch event of a view that hands its touches on (the process bar of the photo
 * length setting).
 */
interface TouchHandler {
    fun onTouch(event: MotionEvent)
}
