/*
 * Binds String items to the item_charge_bottom_text layout at full grid width, and canBindData
 * claims any String in the list.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemChargeBottomTextBinding

class CMChargeTextBinder : ItemDataBinder<String, ItemChargeBottomTextBinding>() {
    override fun canBindData(item: Any?): Boolean = item is String

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemChargeBottomTextBinding = DataBindingUtil.inflate<ItemChargeBottomTextBinding>(
        inflater, R.layout.item_charge_bottom_text, parent, false
    )

    /**
     * Sets no variables, so the string itself never reaches the layout, and the row shows only
     * what the layout holds on its own.
     */
    override fun bindModel(
        item: String?,
        binding: ItemChargeBottomTextBinding,
        holder: ViewHolder<String, ItemChargeBottomTextBinding>?
    ) {
    }

    override fun getSpanSize(maxSpanCount: Int): Int = maxSpanCount
}
