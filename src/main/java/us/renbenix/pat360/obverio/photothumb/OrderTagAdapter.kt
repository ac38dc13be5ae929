/*
 * Shows order tags as single-choice chips labelled with the tag name and photo count, styled for
 * light or dark mode. Selection is keyed by tag id through getItemKey, so setWorkingTagId marks at
 * most one row, and bindItem picks background and text colour from that state. A data observer
 * shows or hides the attached RecyclerView when items are inserted, following the photo-page
 * hideTagList setting; it relies on the attach and detach overrides to keep the stored view
 * reference current.
 */
package us.renbenix.pat360.obverio.photothumb

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder
import app.photothumb.binding.ItemTagBinding
import app.android.AndroidExtensions.setVisibleOrGone
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.settings
import us.renbenix.pat360.widget.R

class OrderTagAdapter(
    lightMode: Boolean
) : BaseRecyclerAdapter<OrderTagEntity, ItemTagBinding, String>() {

    /**
     * Selected chips use a colour set that contrasts with the normal one, e.g. white text on the
     * black background in light mode.
     */
    private val selectedTextColor = if (lightMode) Color.WHITE else Color.BLACK
    /**
     * The eight-digit string carries alpha first, so dark mode gets translucent text.
     */
    private val normalTextColor = Color.parseColor(if (lightMode) "#333333" else "#A6ffffff")
    private val selectedBackground = if (lightMode) R.drawable.bg_tag_black_r13 else R.drawable.bg_tag_white_r13
    private val normalBackground = if (lightMode) R.drawable.bg_tag_white_r13 else R.drawable.bg_tag_262626

    init {
        setSelectable(true)
        setMultiSelect(false)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only insertions re-check visibility, so removals or changes leave it as it was.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Before attach the reference is null and nothing happens.
                attachedRecyclerView()?.setVisibleOrGone(!CMStore.currentScope().settings().photoPage().hideTagList())
            }
        })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Stored so the data observer can toggle this view; cleared again on detach.
        setAttachedRecyclerView(recyclerView)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        setAttachedRecyclerView(null)
    }

    fun setOnTagClickListener(listener: (OrderTagEntity, Int) -> Unit) = setOnItemClickListener(listener)

    fun setTags(tags: List<OrderTagEntity>) = submitList(tags)

    /** The working tag is the one selected row. */
    fun setWorkingTagId(tagId: String?) = setSelectedKeys(listOfNotNull(tagId))

    /**
     * Ids act as selection keys, so two tags with the same id would show as selected together.
     */
    override fun getItemKey(itemData: OrderTagEntity): String {
        return itemData.id
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemTagBinding {
        return ItemTagBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(holder: BindingViewHolder<ItemTagBinding, OrderTagEntity>, itemData: OrderTagEntity) {
        // 拼接上片数
        holder.binding.root.text = itemData.name + " " + itemData.photoCount + " "
        if (isSelected(itemData)) {
            holder.binding.root.setBackgroundResource(selectedBackground)
            holder.binding.root.setTextColor(selectedTextColor)
        } else {
            holder.binding.root.setBackgroundResource(normalBackground)
            holder.binding.root.setTextColor(normalTextColor)
        }
    }
}
