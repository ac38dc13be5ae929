package ui.binding5

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * [RecyclerView.ViewHolder] for binding views with data.
 * On click events calls [BaseRecyclerAdapter.onItemClick], and before it
 * [BaseRecyclerAdapter.onItemSelected] when [BaseRecyclerAdapter.isSelectable].
 */
class BindingViewHolder<VB : ViewBinding, DATA>(val binding: VB) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private var data: DATA? = null

    fun setData(data: DATA) {
        this.data = data
    }

    override fun onClick(v: View) {
        @Suppress("UNCHECKED_CAST")
        val adapter = bindingAdapter as BaseRecyclerAdapter<DATA, VB, *>? ?: return
        // Throws if a click arrives before setData was called.
        if (adapter.isSelectable()) adapter.onItemSelected(data!!, layoutPosition)
        adapter.onItemClick(data!!, layoutPosition)
    }
}
