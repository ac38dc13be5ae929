package us.renbenix.following_shot.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

/**
 * The tag bar of the order and photo screens: one TextView label per text, laid out in rows that wrap at the
 * view's width. One label is selected at a time (shown highlighted); a click selects the label and tells the
 * listener its text and position.
 */
class LabelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ViewGroup(context, attrs, defStyleAttr) {

    fun interface OnLabelClickListener {
        fun onLabelClick(label: TextView, data: Any?, position: Int)
    }

    private val spacing = dp(8f)
    private val labels = ArrayList<String>()
    private var selected = -1
    private var listener: OnLabelClickListener? = null

    fun setLabels(texts: List<String>) {
        removeAllViews()
        labels.clear()
        labels.addAll(texts)
        texts.forEachIndexed { position, text ->
            val label = TextView(context)
            label.text = text
            label.setPadding(spacing, spacing / 2, spacing, spacing / 2)
            label.setOnClickListener {
                if (!isEnabled) return@setOnClickListener
                setSelects(position)
                listener?.onLabelClick(label, text, position)
            }
            addView(label)
        }
        if (selected >= texts.size) selected = -1
        showSelection()
    }

    /** Selects the label at the first given position; a position outside the labels clears the selection. */
    fun setSelects(vararg positions: Int) {
        selected = positions.firstOrNull()?.takeIf { it in labels.indices } ?: -1
        showSelection()
    }

    fun setOnLabelClickListener(l: OnLabelClickListener?) {
        listener = l
    }

    private fun showSelection() {
        for (i in 0 until childCount) {
            val label = getChildAt(i) as TextView
            label.isSelected = i == selected
            label.setTextColor(if (i == selected) Color.WHITE else Color.DKGRAY)
            label.setBackgroundColor(if (i == selected) Color.rgb(0x33, 0x99, 0xFF) else Color.rgb(0xEE, 0xEE, 0xEE))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let { if (it == 0) Int.MAX_VALUE else it }
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (x > paddingLeft && x + child.measuredWidth + paddingRight > maxWidth) {
                x = paddingLeft
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            usedWidth = maxOf(usedWidth, x - spacing + paddingRight)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val height = y + rowHeight + paddingBottom
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > paddingLeft && x + child.measuredWidth + paddingRight > maxWidth) {
                x = paddingLeft
                y += rowHeight + spacing
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }

    private fun dp(v: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics).toInt()
}
