/*
 * ViewHolder that keeps its binding, the item it currently shows and a click callback. When root
 * clicks are enabled, tapping the root passes the current item to that callback.
 */
package ui.binding2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder<VB : ViewBinding, DATA>(
    vb: VB,
    enableRootViewClick: Boolean
) : RecyclerView.ViewHolder(vb.root) {

    val binding: VB = vb
    var data: DATA? = null
    var onItemClick: ((DATA) -> Unit)? = null

    init {
        if (enableRootViewClick) {
            binding.root.setOnClickListener {
                onRootClick(this, it)
            }
        }
    }

    companion object {
        private fun <VB : ViewBinding, DATA> onRootClick(holder: BindingViewHolder<VB, DATA>, view: View?) {
            holder.apply {
                // A click does nothing if no item has been bound yet or no callback is set.
                data?.let { data ->
                    onItemClick?.invoke(data)
                }
            }
        }
    }
}
