package us.renbenix.pat360.obverio.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on a list's rows into [OnItemClickListener] calls with the row's view
 * and adapter position (added to the list with addOnItemTouchListener).
 */
class CMRecyclerViewClickListener(context: Context, private val listener: OnItemClickListener) :
        RecyclerView.SimpleOnItemTouchListener() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    private var recyclerView: RecyclerView? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val list = recyclerView ?: return false
            val child = list.findChildViewUnder(e.x, e.y) ?: return false
            listener.onItemClick(child, list.getChildAdapterPosition(child))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val list = recyclerView ?: return
            val child = list.findChildViewUnder(e.x, e.y) ?: return
            listener.onItemLongClick(child, list.getChildAdapterPosition(child))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        recyclerView = rv
        gestureDetector.onTouchEvent(e)
        return false
    }
}
