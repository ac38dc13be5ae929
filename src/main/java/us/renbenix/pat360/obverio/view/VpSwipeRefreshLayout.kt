package us.renbenix.pat360.obverio.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The main screen's pull-to-refresh layout. It holds a horizontally paging child (the banner), so
 * a drag that goes sideways more than down is left to the child instead of starting a refresh.
 */
class VpSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var childDragging = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                childDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (childDragging) return false
                val dx = Math.abs(ev.x - startX)
                val dy = Math.abs(ev.y - startY)
                if (dx > touchSlop && dx > dy) {
                    childDragging = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> childDragging = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
