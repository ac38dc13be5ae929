/*
 * Supplies the data-binding adapters for the function item rows. showIcon loads the item's image
 * through ImagePool. showBtn sets the button's text, colour and background from finish and
 * unclaimedPoints. Only a finished item with unclaimed points gets a click that reaches the
 * presenter.
 */
@file:JvmName("CMCreditTaskExperienceFunctionFragmentKt")

package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem

@BindingAdapter("showIcon")
fun showIcon(imageView: ImageView, creditFuncItem:CreditFuncItem) {
    ImagePool.loadImg(imageView.context, imageView,creditFuncItem.img)
}


@BindingAdapter("showBtn", "btnClick")
fun showBtn(textView: TextView, creditFuncItem:CreditFuncItem, presenter: CMCreditTaskExperienceFunctionPresenter?) {
    // Three states: not finished shows 待体验; finished with unclaimedPoints above 0 shows 领取;
    // finished with 0 or fewer shows 已领取.
    if (creditFuncItem.finish) {             //已体验功能
        if (creditFuncItem.unclaimedPoints> 0) {   //已完成，未领取积分
            textView.text = "领取"
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            textView.background = CMApp.getInstance().getDrawable(R.drawable.create_order_btn_bg)
            // With a null presenter the button still takes clicks, but they do nothing.
            textView.setOnClickListener {
                presenter?.run {
                    presenter.onItemBtnClick(creditFuncItem)
                }
            }
        } else {                    // 已完成，已领取积分
            textView.text = "已领取"
            textView.setTextColor(Color.parseColor("#FF444872"))
            textView.background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_done)
            // Replaces any listener left from an earlier binding, because row views are reused for
            // other items.
            textView.setOnClickListener { }
        }
    } else {                                //未体验功能
        textView.text = "待体验"
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        textView.background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_off)
        textView.setOnClickListener { }
    }
}
