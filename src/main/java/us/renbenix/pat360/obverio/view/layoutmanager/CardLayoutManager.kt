package us.renbenix.pat360.obverio.view.layoutmanager

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the first cards out as a stack, the first item on top. The cards below are scaled down and
 * moved by CardConfig's steps, as CardItemTouchHelperCallback expects while it drags the top card;
 * touching the top card starts its swipe (the callback does not start swipes by itself).
 */
class CardLayoutManager(
    private val recyclerView: RecyclerView,
    private val itemTouchHelper: ItemTouchHelper,
) : RecyclerView.LayoutManager() {

    @SuppressLint("ClickableViewAccessibility")
    private val onTouchListener = View.OnTouchListener { v, event ->
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.startSwipe(recyclerView.getChildViewHolder(v))
        }
        false
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // One card more than shown lies hidden under the last one, so it is in place when the top
        // card goes.
        val last = minOf(itemCount - 1, CardConfig.DEFAULT_SHOW_ITEM)
        for (position in last downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            val left = (getWidth() - width) / 2
            val top = (getHeight() - height) / 5
            layoutDecoratedWithMargins(view, left, top, left + width, top + height)
            val level = minOf(position, CardConfig.DEFAULT_SHOW_ITEM - 1)
            view.scaleX = 1 - level * CardConfig.DEFAULT_SCALE
            view.scaleY = 1 - level * CardConfig.DEFAULT_SCALE
            view.translationY = level * view.measuredHeight / CardConfig.DEFAULT_TRANSLATE_Y
            view.setOnTouchListener(if (position == 0) onTouchListener else null)
        }
    }
}
