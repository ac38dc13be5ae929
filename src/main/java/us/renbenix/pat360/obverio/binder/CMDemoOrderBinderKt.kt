/*
 * Data-binding adapters for demo order rows. setTitleName copies a title into a TextView, and
 * setOrderBackground loads an image URL into an ImageView through ImagePool with a local drawable
 * resource alongside.
 */
@file:JvmName("CMDemoOrderBinderKt")

package us.renbenix.pat360.obverio.binder

import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.image.ImagePool

@BindingAdapter("setTitleName")
fun setTitleName(textView: TextView, titleName: String) {
    textView.text = titleName
}


@BindingAdapter("setOrderBackground")
fun setOrderBackground(imageView: ImageView, imageUrl: String) {
    ImagePool.loadImgAutomatic(imageView.context,imageView, imageUrl, R.drawable.demo_order_bg_icon)
}
