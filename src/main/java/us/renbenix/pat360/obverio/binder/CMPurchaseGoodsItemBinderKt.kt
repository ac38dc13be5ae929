/*
 * Binding adapters that mirror a Boolean or a goods item's selected flag onto View.isSelected for
 * purchase rows.
 */
@file:JvmName("CMPurchaseGoodsItemBinderKt")

package us.renbenix.pat360.obverio.binder

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["cmViewSelected"])
fun viewSelected(view: View, selected: Boolean) {
    view.isSelected = selected
}
@BindingAdapter(value = ["cmParentSelected"])
fun cmParentSelected(view: View, selected: Boolean) {
    view.isSelected = selected
}
/**
 * Selection state is copied before visibility is chosen; INVISIBLE rather than GONE keeps the
 * view's space when cuts_content is empty.
 */
@BindingAdapter(value = ["cmPurchaseChaoZhi"])
fun showPurchaseChaoZhi(view: View, item: CMPurchaseGoodsItemBinder) {
    view.isSelected = item.selected
    if (item.goodsItem.cuts_content.length > 0) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }

}
