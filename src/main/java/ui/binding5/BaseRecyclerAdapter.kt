package ui.binding5

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter over view bindings. Subclasses make the binding of a row, fill it from one item,
 * and name each item's key; the adapter keeps the list, the selection (by key) and the click
 * listener. Clicks reach [onItemSelected] (when selectable) and then [onItemClick] through
 * [BindingViewHolder].
 */
abstract class BaseRecyclerAdapter<DATA, VB : ViewBinding, KEY> :
    RecyclerView.Adapter<BindingViewHolder<VB, DATA>>() {

    private val items = ArrayList<DATA>()
    private val selectedKeys = LinkedHashSet<KEY>()
    private var selectable = false
    private var multiSelect = true
    private var allowDeselect = true
    private var clickable = true
    private var recyclerView: RecyclerView? = null
    private var itemClickListener: ((DATA, Int) -> Unit)? = null

    abstract fun getItemKey(itemData: DATA): KEY

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VB

    abstract fun bindItem(holder: BindingViewHolder<VB, DATA>, itemData: DATA)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB, DATA> {
        val holder = BindingViewHolder<VB, DATA>(createBinding(LayoutInflater.from(parent.context), parent, viewType))
        holder.binding.root.setOnClickListener(holder)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VB, DATA>, position: Int) {
        val itemData = items[position]
        holder.setData(itemData)
        bindItem(holder, itemData)
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun getRecyclerView(): RecyclerView? = recyclerView

    fun attachedRecyclerView(): RecyclerView? = recyclerView

    fun setAttachedRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    fun getItemData(position: Int): DATA = items[position]

    /** Replaces the rows; selected keys that are no longer in the list are dropped. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<DATA>) {
        items.clear()
        items.addAll(list)
        selectedKeys.retainAll(list.map { getItemKey(it) }.toSet())
        notifyDataSetChanged()
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun isSelectable(): Boolean = selectable

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    /** Whether a tap on a selected row deselects it. */
    fun setAllowDeselect(allowDeselect: Boolean) {
        this.allowDeselect = allowDeselect
    }

    fun isSelected(itemData: DATA): Boolean = getItemKey(itemData) in selectedKeys

    fun selectedItems(): List<DATA> = items.filter { isSelected(it) }

    /** Makes the item of [key] the only one selected. */
    fun setSelectedId(key: KEY) {
        selectedKeys.clear()
        selectedKeys.add(key)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedKeys(keys: Collection<KEY>) {
        selectedKeys.clear()
        selectedKeys.addAll(keys)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        selectedKeys.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun onItemSelected(itemData: DATA, position: Int) {
        val key = getItemKey(itemData)
        if (key in selectedKeys) {
            if (allowDeselect) selectedKeys.remove(key)
        } else {
            if (!multiSelect) selectedKeys.clear()
            selectedKeys.add(key)
        }
        notifyDataSetChanged()
    }

    /** Whether a tap reaches the click listener. */
    fun setClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    open fun onItemClick(itemData: DATA, position: Int) {
        if (clickable) itemClickListener?.invoke(itemData, position)
    }

    fun setOnItemClickListener(listener: (DATA, Int) -> Unit) {
        itemClickListener = listener
    }
}
