/*
 * Drives card-stack swiping for a RecyclerView through ItemTouchHelper. Horizontal swipes are
 * allowed only under CardLayoutManager. While a card is dragged, its rotation and the scale and
 * vertical offset of the cards beneath follow the ratio of drag distance to swipe threshold. On a
 * completed swipe, the item is removed from the given list, the adapter is told its whole data set
 * changed, and the optional OnSwipeListener learns which item went, in which direction, and
 * whether the adapter is now empty.
 */
package us.renbenix.pat360.obverio.view.layoutmanager

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects

/**
 * 滑动事件监听，动画
 */

class CardItemTouchHelperCallback<T> : ItemTouchHelper.Callback {

    private val adapter: RecyclerView.Adapter<*>
    /**
     * The caller's list is changed in place, and items are removed by layout position.
     */
    private var dataList: MutableList<T>
    /**
     * Optional; every callback is skipped while this is null.
     */
    private var mListener: OnSwipeListener<T>? = null

    internal constructor(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                         dataList: MutableList<T>) {
        this.adapter = checkIsNull(adapter)
        this.dataList = checkIsNull(dataList)
    }

    internal constructor(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                         dataList: MutableList<T>,
                         listener: OnSwipeListener<T>) {
        this.adapter = checkIsNull(adapter)
        this.dataList = checkIsNull(dataList)
        this.mListener = listener
    }

    /**
     * Its own T shadows the class's T. A null argument throws NullPointerException.
     */
    private fun <T> checkIsNull(t: T): T {
        return Objects.requireNonNull(t)
    }

    fun setOnSwipedListener(mListener: OnSwipeListener<T>) {
        this.mListener = mListener
    }

    /**
     * With this false, a swipe starts only when something calls ItemTouchHelper.startSwipe; a
     * pointer moving over the item alone does not start one.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        // 不允许swiped事件，否则会改变数据集
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val layoutManager = recyclerView.layoutManager
        val swipeFlags: Int
        if (layoutManager is CardLayoutManager) {
            swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            swipeFlags = 0
        }
        // Drag flags are zero, so cards can never be reordered, only swiped left or right.
        return ItemTouchHelper.Callback.makeMovementFlags(0, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Detaches touch handling from the swiped card's view.
        viewHolder.itemView.setOnTouchListener(null)
        val layoutPosition = viewHolder.layoutPosition
        // Assumes the layout position equals the index in dataList; a position outside the list
        // makes removeAt throw.
        val o = dataList.removeAt(layoutPosition)
        adapter.notifyDataSetChanged()

        if (mListener != null) {
            // Any direction other than LEFT is reported as SWIPED_RIGHT.
            mListener!!.onSwiped(viewHolder, o, if (direction == ItemTouchHelper.LEFT) CardConfig.SWIPED_LEFT else CardConfig.SWIPED_RIGHT)
        }

        if (adapter.itemCount == 0) {
            if (mListener != null) {
                mListener!!.onSwipedClear()
            }
        }
    }

    override fun onChildDraw(c: Canvas,
                             recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float,
                             dY: Float,
                             actionState: Int,
                             isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView
        // Dragging states other than swiping get only the default drawing.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return
        }

        // The drag distance is divided by the width times the swipe threshold, then clamped to
        // -1..1. With a width of 1000, a threshold of 0.5 and dX of 250, the ratio is 0.5 and the
        // rotation is 3.5 degrees.
        var ratio = dX / getThreshold(recyclerView, viewHolder)
        if (ratio > 1f) {
            ratio = 1f
        } else if (ratio < -1f) {
            ratio = -1f
        }
        itemView.rotation = CardConfig.DEFAULT_ROTATE_DEGREE * ratio

        val childCount = recyclerView.childCount
        // Scale up and shift the cards beneath the dragged one as it moves away
        if (childCount > CardConfig.DEFAULT_SHOW_ITEM) {
            for (i in 1..childCount - 2) {
                val view = recyclerView.getChildAt(i)
                val scale = 1 - (childCount - i - 1) * CardConfig.DEFAULT_SCALE
                view.scaleX = scale + Math.abs(ratio) * CardConfig.DEFAULT_SCALE
                view.scaleY = scale + Math.abs(ratio) * CardConfig.DEFAULT_SCALE
                // The vertical offset shrinks toward zero as the absolute ratio grows.
                view.translationY = (childCount - i - 1 - Math.abs(ratio)) * itemView.measuredHeight / CardConfig.DEFAULT_TRANSLATE_Y
            }
        } else if (childCount > 0) {
            for (i in 0..childCount - 1 - 1) {
                val view = recyclerView.getChildAt(i)
                val scale = 1 - (childCount - i - 1) * CardConfig.DEFAULT_SCALE
                view.scaleX = scale + Math.abs(ratio) * CardConfig.DEFAULT_SCALE
                view.scaleY = scale + Math.abs(ratio) * CardConfig.DEFAULT_SCALE
                view.translationY = (childCount - i - 1 - Math.abs(ratio)) * itemView.measuredHeight / CardConfig.DEFAULT_TRANSLATE_Y
            }
        }

        // A negative ratio reports SWIPING_LEFT, a positive one SWIPING_RIGHT, and exactly zero
        // reports SWIPING_NONE.
        if (ratio != 0f) {
            if (mListener != null)
                mListener!!.onSwiping(viewHolder, ratio, if (ratio < 0) CardConfig.SWIPING_LEFT else CardConfig.SWIPING_RIGHT)
        } else {
            if (mListener != null)
                mListener!!.onSwiping(viewHolder, ratio, CardConfig.SWIPING_NONE)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Only the rotation set in onChildDraw is reset here.
        viewHolder.itemView.rotation = 0f
    }

    private fun getThreshold(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Float {
        // Uses the swipe-threshold fraction from getSwipeThreshold.
        return recyclerView.width * getSwipeThreshold(viewHolder)
    }

}
