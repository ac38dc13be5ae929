/*
 * A ScrollView that sizes itself to its first child plus padding, within the limits of the
 * parent's measure specs, and never reports a height above the tag_max_height dimension, so taller
 * content scrolls inside that cap. Scroll offset changes are passed on to at most one
 * ScrollListener.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import androidx.annotation.RequiresApi
import us.renbenix.pat360.obverio.R

class MaxHeightScrollView : ScrollView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    /**
     * Holds one listener only; each call to setScrollListener replaces the previous one.
     */
    private var mListener: ScrollListener? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    fun setScrollListener(l: ScrollListener) {
        mListener = l
    }

    /**
     * Each axis follows the same rule. EXACTLY keeps the spec size, AT_MOST takes the smaller of
     * child size plus padding and the spec size, and any other mode takes child size plus padding.
     * For example, under AT_MOST 800 with a 500 px child and 20 px of vertical padding, the height
     * becomes 520 before the cap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childView = getChildAt(0)
        // The child is measured with the parent's own specs, so its measured size reflects the
        // space offered to this view.
        measureChild(childView, widthMeasureSpec, heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        if (widthMode != View.MeasureSpec.EXACTLY) {
            val desiredWidth = childView.measuredWidth + paddingLeft + paddingRight
            if (widthMode == View.MeasureSpec.AT_MOST) {
                widthSize = Math.min(desiredWidth, widthSize)
            } else {
                widthSize = desiredWidth
            }
        }
        val w = Math.max(widthSize, suggestedMinimumWidth)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode != View.MeasureSpec.EXACTLY) {
            val desiredHeight = childView.measuredHeight + paddingTop + paddingBottom
            if (heightMode == View.MeasureSpec.AT_MOST) {
                heightSize = Math.min(desiredHeight, heightSize)
            } else {
                heightSize = desiredHeight
            }
        }
        val h = Math.max(heightSize, suggestedMinimumHeight)
        // The cap applies in every mode, EXACTLY included, and after the minimum-height check, so
        // it can undercut suggestedMinimumHeight.
        setMeasuredDimension(w, Math.min(resources.getDimensionPixelSize(R.dimen.tag_max_height), h))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after the superclass has handled the change and passes the new and old horizontal
        // and vertical offsets unchanged.
        mListener?.scrollOritention(l, t, oldl, oldt)
    }

    interface ScrollListener {
        fun scrollOritention(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
