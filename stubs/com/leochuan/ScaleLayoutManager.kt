/*
 * Stand-in for ScaleLayoutManager (com.github.leochuan:ViewPagerLayoutManager, served only from JitPack): items
 * shrink and fade the farther they are from the centre (down to the minimum scale and alpha one item width away),
 * with a gap between items, and a transform listener is told each item's distance from the centre (0 at the
 * centre, 1 one item away or more).
 */
package com.leochuan

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class ScaleLayoutManager(context: Context, orientation: Int) : ViewPagerLayoutManager(context, orientation) {

    private var minScale = 0.8f
    private var minAlpha = 1f
    private var itemSpace = 0
    private var transformListener: ((View, Float?) -> Unit)? = null
    private var recyclerView: RecyclerView? = null

    private val spaceDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val half = itemSpace / 2
            if (orientation == HORIZONTAL) outRect.set(half, 0, half, 0) else outRect.set(0, half, 0, half)
        }
    }

    fun setMinScale(scale: Float) {
        minScale = scale
        requestLayout()
    }

    fun setMinAlpha(alpha: Float) {
        minAlpha = alpha
        requestLayout()
    }

    fun setItemSpace(space: Int) {
        itemSpace = space
        recyclerView?.invalidateItemDecorations()
    }

    fun setItemTransformListener(listener: ((View, Float?) -> Unit)?) {
        transformListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        view.addItemDecoration(spaceDecoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeItemDecoration(spaceDecoration)
        recyclerView = null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        applyTransforms()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        applyTransforms()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        applyTransforms()
        return scrolled
    }

    private fun applyTransforms() {
        val center = if (orientation == HORIZONTAL) width / 2f else height / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val size = if (orientation == HORIZONTAL) getDecoratedMeasuredWidth(child) else getDecoratedMeasuredHeight(child)
            val fraction = if (size <= 0) 1f else min(1f, abs(childCenter(child) - center) / size)
            val scale = 1f - (1f - minScale) * fraction
            child.scaleX = scale
            child.scaleY = scale
            child.alpha = 1f - (1f - minAlpha) * fraction
            transformListener?.invoke(child, fraction)
        }
    }
}
