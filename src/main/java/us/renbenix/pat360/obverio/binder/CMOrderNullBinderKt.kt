/*
 * Binding adapters for the empty-tab placeholder that choose an icon and a message from the
 * current tab index held in a MutableLiveData.
 */
@file:JvmName("CMOrderNullBinderKt")

package us.renbenix.pat360.obverio.binder

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData

import us.renbenix.pat360.obverio.R

/**
 * The LiveData value is read once at bind time and not observed; tabs 1 to 3 each get an icon,
 * while null or any other value leaves the background unchanged.
 */
@BindingAdapter(value = ["nullOrderImg"])
fun nullOrderImg(imageView: ImageView, tabPlace: MutableLiveData<Int>) {
    when(tabPlace.value){
        1 -> {
            imageView.background = ContextCompat.getDrawable(imageView.context, R.drawable.order_start_icon)
        }
        2 -> {
            imageView.background = ContextCompat.getDrawable(imageView.context, R.drawable.order_ing_icon)
        }
        3 -> {
            imageView.background = ContextCompat.getDrawable(imageView.context, R.drawable.order_close_icon)
        }
    }

}

/**
 * Same mapping as nullOrderImg: tabs 1 to 3 get their empty message, anything else keeps the old
 * text.
 */
@BindingAdapter(value = ["nullOrderText"])
fun nullOrderText(textView: TextView, tabPlace: MutableLiveData<Int>) {
    when(tabPlace.value){
        1 -> {
            textView.text = "没有待拍摄相册"
        }
        2 -> {
            textView.text = "没有拍摄中相册"
        }
        3 -> {
            textView.text = "没有已结束相册"
        }
    }

}
