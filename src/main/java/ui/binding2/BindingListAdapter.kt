/*
 * Base RecyclerView adapter over a private item list. Subclasses create a ViewBinding and fill it
 * for one item. The adapter attaches the item and the click callback to each holder before
 * binding.
 */
package ui.binding2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

@Suppress("unused")
abstract class BindingListAdapter<VB : ViewBinding, DATA>(
    data: MutableList<DATA>?,
    private val enableRootViewClick: Boolean
) : RecyclerView.Adapter<BindingViewHolder<VB, DATA>>() {

    /**
     * A null list starts the adapter empty. Otherwise the passed list itself backs the adapter.
     */
    private val items: MutableList<DATA> = data ?: mutableListOf()

    private var itemClickListener: ((DATA) -> Unit)? = null

    abstract fun createBinding(parent: ViewGroup): VB
    abstract fun bindItem(data: DATA, vb: VB)

    override fun onBindViewHolder(holder: BindingViewHolder<VB, DATA>, position: Int) {
        holder.data = items[position]
        holder.onItemClick = itemClickListener
        bindItem(holder.data!!, holder.binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB, DATA> {
        return BindingViewHolder(createBinding(parent), enableRootViewClick)
    }

    override fun getItemCount(): Int = items.size
}
