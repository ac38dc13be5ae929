/*
 * Data binding adapters for an order row: the banner image, the selection state with tap handling,
 * and a label made of the date and the theme. A null order leaves the view unchanged.
 */
@file:JvmName("CMCreditOrderListFragmentKt")

package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.navigation.Navigation

import java.text.SimpleDateFormat
import java.util.Date

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.image.ImagePool

@BindingAdapter("showOrderBanner")
fun showOrderBanner(imageView: ImageView, order: CMOrder?) {
    order ?: return
    val context = imageView.context
    ImagePool.loadImg(context, imageView, order.banner.toString())
}

@BindingAdapter("showOrderSelected", "onOrderSelected")
fun showOrderSelected(
    imageView: ImageView,
    order: CMOrder?,
    presenter: CMCreditOrderListPresenter?
) {
    order ?: return
    imageView.isSelected = order.isSelected
    // A tap toggles the view. Only a tap that selects reports the order to the presenter and pops
    // the back stack, and the pop still happens when presenter is null.
    imageView.setOnClickListener {
        imageView.isSelected = !imageView.isSelected
        if (imageView.isSelected) {
            presenter?.selectedOrder(order)
            Navigation.findNavController(it).popBackStack()
        }
    }
}

@BindingAdapter("showOrderTheme")
fun showOrderTheme(textView: TextView, cmOrder: CMOrder?) {
    cmOrder ?: return
    textView.text =
        SimpleDateFormat("yyyy.MM.dd").format(Date(cmOrder.bookDate!!.toLong() * 1000)) + "-" + cmOrder.theme
}
