/*
 * Binds Price items to the item_charge_price_new layout, putting the price and the shared
 * presenter into its variables so the layout can reach both. Unlike the full-width binders beside
 * it, this binder does not override getSpanSize, so the library's default span applies.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemChargePriceNewBinding
import us.renbenix.pat360.obverio.lib.api.bean.Price
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew

class CMChargePriceBinderNew(val presenter: CMChargePresenterNew) :
    ItemDataBinder<Price, ItemChargePriceNewBinding>() {
    override fun canBindData(item: Any?): Boolean = item is Price

    override fun bindModel(
        item: Price,
        binding: ItemChargePriceNewBinding,
        holder: ViewHolder<Price, ItemChargePriceNewBinding>?
    ) {
        binding.price = item
        binding.presenter = presenter
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemChargePriceNewBinding = DataBindingUtil.inflate<ItemChargePriceNewBinding>(
        inflater,
        R.layout.item_charge_price_new, parent, false
    )
}
