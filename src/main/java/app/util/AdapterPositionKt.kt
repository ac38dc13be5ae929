/*
 * Clamps a position into the adapter's range; an empty adapter yields -1.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView

// 将position限制在[0, itemCount - 1]范围内
fun RecyclerView.Adapter<*>.clampPosition(position: Int): Int {
    return Math.min(Math.max(0, position), itemCount - 1)
}
