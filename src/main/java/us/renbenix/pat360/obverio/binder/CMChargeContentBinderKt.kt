/*
 * Data-binding adapter for the loadItemContent attribute, which loads the content's imageUrl into
 * the ImageView through ImagePool together with a local drawable resource.
 */
@file:JvmName("CMChargeContentBinderKt")

package us.renbenix.pat360.obverio.binder

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.basemodule.bean.CMChargeContent
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.image.ImagePool

@BindingAdapter("loadItemContent")
fun loadItemContent(imageView: ImageView, cmContent: CMChargeContent?) {
    // Content must be non-null here; a null value throws at the !! dereference.
    ImagePool.loadImgAutomatic(
        imageView.context,
        imageView,
        cmContent!!.imageUrl,
        R.drawable.img_charge_1388
    )
}
