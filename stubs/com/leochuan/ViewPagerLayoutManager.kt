/*
 * Stand-in for ViewPagerLayoutManager (com.github.leochuan:ViewPagerLayoutManager, served only from JitPack, not
 * from Maven Central): the pager-like LayoutManager of the photo page's thumbnail strip. Called members only: a
 * LinearLayoutManager that reports the item nearest the centre as the current page and tells its listener when
 * the page changes (and whether a drag by the user moved it) and when the scroll state changes.
 */
package com.leochuan

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

abstract class ViewPagerLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    interface OnPageChangeListener {
        fun onPageSelected(position: Int, isFromUser: Boolean)

        fun onPageScrollStateChanged(state: Int)
    }

    private var pageChangeListener: OnPageChangeListener? = null
    private var lastPage = RecyclerView.NO_POSITION
    private var draggedByUser = false

    fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        pageChangeListener = listener
    }

    /** The adapter position of the item whose centre is nearest the strip's centre, or -1. */
    fun getCurrentPosition(): Int {
        val center = if (orientation == HORIZONTAL) width / 2f else height / 2f
        var best = RecyclerView.NO_POSITION
        var bestDistance = Float.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val distance = abs(childCenter(child) - center)
            if (distance < bestDistance) {
                bestDistance = distance
                best = getPosition(child)
            }
        }
        return best
    }

    protected fun childCenter(child: android.view.View): Float =
        if (orientation == HORIZONTAL) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
        else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) draggedByUser = true
        pageChangeListener?.onPageScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val page = getCurrentPosition()
            if (page != RecyclerView.NO_POSITION && page != lastPage) {
                lastPage = page
                pageChangeListener?.onPageSelected(page, draggedByUser)
            }
            draggedByUser = false
        }
    }
}
