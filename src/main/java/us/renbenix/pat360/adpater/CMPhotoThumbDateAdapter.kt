/*
 * Lists photo date groups in a RecyclerView, with title rows and selectable thumbnail rows.
 * Selection is single-choice and cannot be cleared. Items are keyed by their group value. Spacing
 * is managed by removing every existing decoration and adding one 44dp SpaceItemDecoration, both
 * on attach and whenever items are appended at the end.
 */
package us.renbenix.pat360.adpater

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import decoration.SpaceItemDecoration
import app.views.removeAllItemDecorations
import app.ui.binding.ItemPhotoThumbDateBinding
import app.ui.binding.ItemPhotoThumbDateTitleBinding
import photocount.PhotoDateItem
import ui.binding5.BaseRecyclerAdapter
import ui.binding5.BindingViewHolder

class CMPhotoThumbDateAdapter() : BaseRecyclerAdapter<PhotoDateItem, ViewBinding, Long>() {

    /**
     * Single selection without deselect means exactly one item stays selected once the user picks
     * one.
     */
    init {
        setSelectable(true)
        setMultiSelect(false)
        setAllowDeselect(false)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) {
                // Re-apply the decoration once items were appended at the end
                if (start + count >= itemCount)
                    addThumbDecoration(getRecyclerView())
            }
        })
    }


    override fun getItemViewType(position: Int): Int {
        val data = getItemData(position)
        // 1001 marks title rows and 1002 marks thumbnail rows, and createBinding relies on the
        // same values.
        return if (data.isTitle) {
            1001
        } else 1002
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        if (viewType == 1001) {
            val viewBinding = ItemPhotoThumbDateTitleBinding.inflate(layoutInflater, parent, false)
            // Title rows are disabled so they do not behave as selectable items.
            viewBinding.root.isEnabled = false
            return viewBinding
        }
        val viewBinding = ItemPhotoThumbDateBinding.inflate(layoutInflater, parent, false)
        return viewBinding
    }

    private fun addThumbDecoration(recyclerView: RecyclerView?) {
        // Clearing first keeps repeated calls from stacking several spacing decorations. At
        // density 3, the gap is (44 × 3 + 0.5) truncated, which gives 132 px.
        recyclerView?.removeAllItemDecorations()
        recyclerView?.addItemDecoration(
            SpaceItemDecoration((44 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        addThumbDecoration(recyclerView)
    }


    /**
     * Selection state is tracked by group, so two items with equal group values count as one key.
     */
    override fun getItemKey(itemData: PhotoDateItem): Long {
        return itemData.group
    }

    override fun bindItem(viewHolder: BindingViewHolder<ViewBinding, PhotoDateItem>, itemData: PhotoDateItem) {
        val viewBinding = viewHolder.binding
        if (viewBinding is ItemPhotoThumbDateBinding) {
            // The selected state comes from the base adapter's selection, keyed through
            // getItemKey.
            viewBinding.root.isSelected = isSelected(itemData)
            viewBinding.timeText.text = itemData.text
            // The count is followed by a fixed unit suffix.
            viewBinding.countText.text = "${itemData.count}张"

        } else if (viewBinding is ItemPhotoThumbDateTitleBinding) {
            viewBinding.root.text = itemData.text
        }
    }


    companion object
}
