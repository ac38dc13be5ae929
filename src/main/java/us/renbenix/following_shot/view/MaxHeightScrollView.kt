/*
 * Caps a ScrollView's measured height at the tag_max_height dimension and reports every scroll
 * change to an optional listener. onMeasure sizes the view from its first child and its padding,
 * honouring the parent's measure spec, and only then applies the cap. A caller registers a
 * ScrollListener through setScrollListener, and onScrollChanged forwards positions to it after the
 * framework has handled the scroll.
 */
package us.renbenix.following_shot.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import us.renbenix.following_shot.R

class MaxHeightScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Expects a child at index 0, as a ScrollView normally holds exactly one, and measures it
     * before reading its measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)

        measureChild(child, widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var width = widthSize
        // Unless the size is EXACTLY, it is the child's size plus padding, clipped for AT_MOST: a
        // child 1000 px wide with 20 px of padding under AT_MOST 800 gives 800.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = child.measuredWidth + paddingLeft + paddingRight
            if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize)
        }

        width = Math.max(width, suggestedMinimumWidth)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var height = heightSize
        if (heightMode != MeasureSpec.EXACTLY) {
            height = child.measuredHeight + paddingBottom + paddingTop
            if (heightMode == MeasureSpec.AT_MOST) height = Math.min(height, heightSize)
        }

        // The suggested minimum is applied before the cap, so the cap can still shrink the height
        // below that minimum.
        height = Math.max(height, suggestedMinimumHeight)

        // Height is capped at tag_max_height
        setMeasuredDimension(width, Math.min(resources.getDimensionPixelSize(R.dimen.tag_max_height), height))
    }

    /**
     * Holds at most one listener, and each call to setScrollListener replaces it.
     */
    private var mListener: ScrollListener? = null

    fun setScrollListener(l: ScrollListener) {
        mListener = l
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The arguments are the new and old scroll x and y in the order ScrollView provides them.
        if(mListener != null) mListener!!.scrollOritention(l,t,oldl,oldt)

    }

    interface ScrollListener{
        fun scrollOritention(l: Int, t: Int, oldl: Int, oldt: Int)
    }

}
