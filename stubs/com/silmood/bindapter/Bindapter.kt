package com.silmood.bindapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Stands for the Bindapter library (not served by a registry): called members only. A list adapter
 * whose rows are one data-binding layout; each row gets its item as the variable [itemVariableId]
 * and, when given, [handler] as the variable [handlerVariableId]. The list is kept in the field
 * `items`, which callers refill by reflection.
 */
class Bindapter<T>(
    @LayoutRes private val layoutId: Int,
    private val itemVariableId: Int,
    private val handler: Any? = null,
    private val handlerVariableId: Int = 0,
) : RecyclerView.Adapter<Bindapter.BindingHolder>() {

    private val items: MutableList<T> = ArrayList()

    fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun replaceItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.binding.setVariable(itemVariableId, items[position])
        if (handler != null) holder.binding.setVariable(handlerVariableId, handler)
        holder.binding.executePendingBindings()
    }

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
