/*
 * Binding adapters that turn CMOrder fields into view state for order rows. The adapters key
 * mostly on orderStat (0 waiting, 1 in progress, any other value treated as ended) and on type (2
 * treated as the pro/VIP order, 0 as the free order that can be upgraded). Each adapter reads the
 * order once per bind and sets text, colour, background or visibility directly. Some branches
 * leave a view untouched, so a recycled row can keep the previous order's value.
 */
@file:JvmName("CMOrderDataBinderKt")

package us.renbenix.pat360.obverio.binder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.R

/**
 * The !in 0..1 branch comes first and catches every state other than 0 and 1, e.g. orderStat 2 or
 * -1 shows the grey "ended" label; 0 and 1 set text but hide the label.
 */
@BindingAdapter(value = ["orderStateText"])//是否是已拍摄
fun orderStateText(textView: TextView, orderModel: CMOrder) {
    when (orderModel.orderStat) {
        !in 0..1 -> {
            /**
             * 已结束
             */
            textView.text = "已结束"
            textView.setTextColor(Color.parseColor("#9F9F9F"))
            textView.visibility = View.VISIBLE
        }
        1 -> {
            /**
             * 拍摄中
             */
            textView.text = "拍摄中"
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            textView.visibility = View.GONE
        }
        0 -> {
            /**
             * 待拍摄
             */
            textView.text = "待拍摄"
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            textView.visibility = View.GONE
        }
    }

}
/**
 * Same branch split as orderStateText: only ended orders show the badge; 0 and 1 set their
 * drawable but stay gone.
 */
@BindingAdapter(value = ["orderStateBackground"])//是否是已拍摄
fun orderStateBackground(relativeLayout: RelativeLayout, orderModel: CMOrder) {
    when (orderModel.orderStat) {
        !in 0..1 -> {/**
            已结束
            */
            relativeLayout.setBackgroundResource(R.drawable.main_order_item_text_bg_close)
            relativeLayout.visibility = View.VISIBLE
        }
        1 -> {
            /**拍摄中
             * */
            relativeLayout.setBackgroundResource(R.drawable.main_order_item_text_bg_open)
            relativeLayout.visibility = View.GONE
        }
        0 -> {
            /**待拍摄         */
            relativeLayout.setBackgroundResource(R.drawable.main_order_item_text_bg_waitin)
            relativeLayout.visibility = View.GONE
        }
    }

}
/**
 * Only type 2 shows the VIP icon; every other type hides it.
 */
@BindingAdapter(value = ["orderVip"])//是否是VIP
fun orderVip(imageView: ImageView, orderModel: CMOrder) {
    if (orderModel.type == 2) {
        imageView.visibility = View.VISIBLE
    } else
        imageView.visibility = View.GONE
}
/**
 * The suffix is appended to the banner URL to request a resized image; the placeholder colour
 * shows while loading and the error drawable if loading fails.
 */
@BindingAdapter(value = ["bannerPhoto"])
fun bannerPhoto(imageView: ImageView, orderModel: CMOrder) {
    val options = RequestOptions()
    options.centerCrop()
    options.error(R.drawable.main_item_order_photo_null)
    options.placeholder(R.color.main_white)
    // The options are installed as the request manager's defaults before this load is started.
    Glide.with(imageView.context).applyDefaultRequestOptions(options)
        .load(orderModel.banner + "?imageView2/2/w/400").into(imageView)
}
@BindingAdapter(value = ["orderTheme"])
fun orderTheme(textView: TextView, orderTheme: String?) {
    // A null theme returns early, leaving whatever text the view already had.
    if (orderTheme == null) return
    // Up to 20 characters are shown whole; a 25-character theme becomes its first 20 characters
    // plus "...", 23 in total.
    if (orderTheme.length <= 20) {
        textView.text = orderTheme
    } else {
        textView.text = orderTheme.substring(0, 20) + "..."
    }
}
@BindingAdapter(value = ["showActivation"])
fun showActivation(textView: TextView, cmOrder: CMOrder) {
    // Type 0 gets the upgrade label; other types get the activate label only for orderStat 0, 1 or
    // 2, and any other state leaves the text as it was.
    when(cmOrder.type){
        0 ->{
            textView.text = "升级为专业版"
        }
        else ->{
            when(cmOrder.orderStat){
                1-> {
                    textView.text = "激活相册"
                }
                0-> {
                    textView.text = "激活相册"
                }
                2-> {
                    textView.text = "激活相册"
                }
            }
        }
    }

}
@BindingAdapter(value = ["showOrderUpgrade"])
fun showOrderUpgrade(relativeLayout: RelativeLayout, cmOrder: CMOrder) {
    // Visible for type 0, or for another type when orderStat is 2; hidden in every other case.
    when(cmOrder.type){
        0 ->{
            relativeLayout.visibility = View.VISIBLE
        }
        else ->{
            when(cmOrder.orderStat){
                1-> {
                    relativeLayout.visibility = View.GONE
                }
                0-> {
                    relativeLayout.visibility = View.GONE
                }
                2-> {
                    relativeLayout.visibility = View.VISIBLE
                }
                else->{
                    relativeLayout.visibility = View.GONE
                }
            }
        }
    }

}
@BindingAdapter(value = ["showEndTime"])
fun showEndTime(textView: TextView, cmOrder: CMOrder) {
    // Expiry text is shown only while the order is waiting or in progress (0 or 1); all other
    // states hide it.
    when(cmOrder.orderStat){
        1-> {
            textView.visibility = View.VISIBLE
            textView.text = cmOrder.expireFormat
        }
        0-> {
            textView.visibility = View.VISIBLE
            textView.text = cmOrder.expireFormat
        }
        else -> {
            textView.visibility = View.GONE
        }
    }
}
@BindingAdapter(value = ["showFixFace"])
fun showFixFace(textView: TextView, cmOrder: CMOrder) {
    // Only fixFace 0 gives the grey "off" style; any non-zero value gives the white "on" style.
    if(cmOrder.fixFace == 0){
        textView.setTextColor(Color.parseColor("#9F9F9F"))
        textView.setBackground(ContextCompat.getDrawable(textView.context,R.drawable.order_fix_face_off_bg))
        textView.setText("未开启人脸精修")
    }else{
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        textView.setBackground(ContextCompat.getDrawable(textView.context,R.drawable.order_fix_face_bg))
        textView.setText("已开启人脸精修")
    }
}
@BindingAdapter(value = ["orderType"])
fun orderType(textView: TextView, cmOrder: CMOrder){
    // Type 2 sets the pro label but hides it; every other type shows the free label.
    if (2 == cmOrder.type) {
        textView.text = "专业版"
        textView.visibility = View.GONE
    } else {
        textView.text = "免费版"
        textView.visibility = View.VISIBLE
    }
}
@BindingAdapter(value = ["orderControlStatus"])
fun orderControlStatus(textView: TextView, cmOrder: CMOrder){
    // Any non-zero controlStatus shows the view.
    if(cmOrder.controlStatus == 0){
        textView.visibility = View.GONE
    }else{
        textView.visibility = View.VISIBLE
    }
}
