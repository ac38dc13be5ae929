package payment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import model.CartItem

/** The purchase page's goods, two lines each (name, price in yuan); the chosen one is shown activated. */
class GoodsAdapter : BaseQuickAdapter<CartItem, BaseViewHolder>(android.R.layout.simple_list_item_activated_2) {
    val selectedItem: CartItem? get() = data.firstOrNull { it.isSelected }

    fun select(position: Int) {
        data.forEachIndexed { index, item -> item.isSelected = index == position }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CartItem) {
        holder.setText(android.R.id.text1, item.name).setText(android.R.id.text2, "¥${item.price / 100.0}")
        holder.itemView.isActivated = item.isSelected
    }
}
