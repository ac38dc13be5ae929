/*
 * Wraps one CreditGoods for binding and supplies the creditGoodsImgUrl adapter, which loads a URL
 * into an ImageView through ImagePool.
 */
package us.renbenix.pat360.obverio.binder

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.lib.api.bean.CreditGoods

class CMCreditGoodsItemBinder(val creditGoods: CreditGoods) {


    companion object {
        @BindingAdapter("creditGoodsImgUrl")
        @JvmStatic
        fun creditGoodsImgUrl(imageView: ImageView, url: String) {
            // Clearing the bitmap first keeps the previous picture from showing while the new one
            // loads.
            imageView.setImageBitmap(null)
            ImagePool.loadImg(imageView.context, imageView, url)
        }
    }
}
