/*
 * Supplies a list-adapter item type that shows a plain String through the item_vip_bottom_binder
 * data-binding layout and stretches it across the full width of a grid.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemVipBottomBinderBinding

/**
 * Claims every String item; the adapter picks this binder for an item when canBindData returns
 * true.
 */
class CMVipBottomBinder : ItemDataBinder<String, ItemVipBottomBinderBinding>() {
    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun bindModel(item: String?, binding: ItemVipBottomBinderBinding, holder: ViewHolder<String, ItemVipBottomBinderBinding>?) {
        binding.text = item
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVipBottomBinderBinding {
        return DataBindingUtil.inflate<ItemVipBottomBinderBinding>(inflater, R.layout.item_vip_bottom_binder, parent, false)
    }

    /**
     * Returning the whole span count makes each item fill an entire row. For example, with 3 spans
     * the item takes all 3.
     */
    override fun getSpanSize(maxSpanCount: Int): Int {
        return maxSpanCount
    }
}
