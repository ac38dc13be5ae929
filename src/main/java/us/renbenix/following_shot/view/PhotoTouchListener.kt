/*
 * Consumes a touch sequence while it stays within 1000 ms of its ACTION_DOWN and declines events
 * that come later, so slow presses are left to other handlers.
 */
package us.renbenix.following_shot.view

import android.view.MotionEvent
import android.view.View

class PhotoTouchListener : View.OnTouchListener {

    var mLongTime = 0L

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down time is stored so later MOVE and UP events can measure how long the
                // press has lasted.
                mLongTime = System.currentTimeMillis()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val upTime = System.currentTimeMillis()
                if (upTime - mLongTime <= 1000) return true
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val moveTime = System.currentTimeMillis()
                if (moveTime - mLongTime <= 1000) return true
                return false
            }
        }
        // Any other action, such as a pointer going down, is always consumed.
        return true

    }


}
