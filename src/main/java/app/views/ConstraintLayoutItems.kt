/*
 * Inflates one child per data item into a ConstraintLayout. It chains the children horizontally
 * between the parent's left and right edges, centres each one vertically, and keeps one selected
 * child that each click moves.
 */
package app.views

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get

/**
 * ConstraintLayout 动态添加 items, 使用 ConstraintLayout 约束, 处理居中.
 */
fun <DATA : Any> ConstraintLayout.populateItems(
    defaultSelectedIndex: Int?,
    dataList: List<DATA>,
    itemInflater: (LayoutInflater, DATA) -> View,
    onItemClick: (position: Int, item: DATA) -> Unit,
) {
    val inflater = LayoutInflater.from(context)
    dataList.forEachIndexed { position, item ->
        itemInflater(inflater, item).apply {
            id = View.generateViewId()
            // Only views the inflater has not already attached are added, since adding a view that
            // already has a parent throws.
            if (parent == null) {
                addView(this)
            }
            setOnClickListener {
                selectItem(onItemClick, position, item, layout = this@populateItems, view = it)
            }
        }
    }

    // Loops over childCount, which also counts any children the layout held before this call.
    repeat(childCount) {
        val view = getChildAt(it)

        val params = view.layoutParams as ConstraintLayout.LayoutParams

        // With an index such as 2 for four items, only child 2 starts selected; without one, child
        // 0 is selected instead.
        if (defaultSelectedIndex != null && it == defaultSelectedIndex) {
            view.isSelected = true
        }

        when {
            it == 0 -> {
                if (defaultSelectedIndex == null) {
                    view.isSelected = true
                }
                // The first child's left edge is pinned to the parent. Its right edge goes to the
                // parent when it is alone, otherwise to child 1.
                params.leftToLeft = id
                if (childCount == 1) {
                    params.rightToRight = id
                } else {
                    params.rightToLeft = this[1].id
                }
            }

            (it + 1) == dataList.size -> {
                // The last item links back to its predecessor and to the parent's right edge.
                // Middle items link to both neighbours, so child 1 of 3 sits between children 0
                // and 2.
                params.leftToRight = this[it - 1].id
                params.rightToRight = id
            }

            else -> {
                params.rightToLeft = this[it + 1].id
                params.leftToRight = this[it - 1].id
            }
        }
        // Top and bottom are pinned to the parent so each item is centred vertically. Reassigning
        // the params applies the new constraints.
        params.topToTop = id
        params.bottomToBottom = id
        view.layoutParams = params
    }
}

/**
 * @param layout ConstraintLayout
 * @param view 新选中的 view, 设置 isSelected
 */
private fun <DATA : Any> selectItem(
    onItemClick: (position: Int, item: DATA) -> Unit,
    position: Int,
    item: DATA,
    layout: ConstraintLayout,
    view: View,
) {
    // The callback runs before selection changes, so it still sees the old selection. Then every
    // child is cleared and only the clicked view is marked.
    onItemClick(position, item)
    repeat(layout.childCount) {
        layout.getChildAt(it).isSelected = false
    }
    view.isSelected = true
}
