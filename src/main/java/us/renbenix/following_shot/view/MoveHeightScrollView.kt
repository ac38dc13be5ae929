/*
 * Measures a ScrollView from its single child and padding, following the parent's measure spec,
 * then caps the height at the move_fragment_height dimension. The width is never capped.
 */
package us.renbenix.following_shot.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import us.renbenix.following_shot.R

class MoveHeightScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The height is worked out as for any ScrollView and only then capped. So even an EXACTLY spec
     * of 600 px ends up as the dimension's pixel size if that is smaller.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)

        measureChild(child, widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var width = widthSize
        // In UNSPECIFIED mode the child's width plus padding is used unclipped, and for AT_MOST it
        // is clipped to the spec size.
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
            // A child 2000 px tall under AT_MOST 900 yields 900 before the suggested minimum and
            // the cap are applied.
            if (heightMode == MeasureSpec.AT_MOST) height = Math.min(height, heightSize)
        }

        height = Math.max(height, suggestedMinimumHeight)

        // Height is capped at move_fragment_height
        setMeasuredDimension(width, Math.min(resources.getDimensionPixelSize(R.dimen.move_fragment_height), height))
    }

}
