/*
 * Data-binding adapter for loadItemPrice, which loads the price's image into the ImageView through
 * ImagePool.
 */
@file:JvmName("CMChargePriceBinderNewKt")

package us.renbenix.pat360.obverio.binder

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.lib.api.bean.Price

@BindingAdapter("loadItemPrice")
fun loadItemPrice(
    imageView: ImageView, price: Price?
) {
    // A null price leaves the view untouched instead of loading.
    if (price != null) {
        ImagePool.loadImg(imageView.context, imageView, price.image)
    }
}
