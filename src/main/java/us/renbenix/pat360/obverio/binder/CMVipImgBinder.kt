/*
 * Supplies a list-adapter item type that binds a CMVip object into the item_vip_top_binder layout.
 * It also declares a data-binding adapter that loads an image URL into an ImageView through
 * ImagePool.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.basemodule.bean.CMVip
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemVipTopBinderBinding
import us.renbenix.pat360.obverio.image.ImagePool

class CMVipImgBinder : ItemDataBinder<CMVip, ItemVipTopBinderBinding>() {

    override fun canBindData(item: Any?): Boolean {
        return item is CMVip
    }

    override fun bindModel(item: CMVip?, binding: ItemVipTopBinderBinding, holder: ViewHolder<CMVip, ItemVipTopBinderBinding>?) {
        // The whole CMVip object goes into the layout variable, and the layout expressions pick
        // its fields from there.
        binding.vipImgUrl = item
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVipTopBinderBinding {
        return DataBindingUtil.inflate<ItemVipTopBinderBinding>(inflater, R.layout.item_vip_top_binder, parent, false)
    }
}

/**
 * Layouts that set the setVipImg attribute on an ImageView call this. Because imgUrl is a non-null
 * String, the layout must supply a non-null value.
 */
@BindingAdapter("setVipImg")
fun setVipImg(imageView: ImageView, imgUrl: String) {
    ImagePool.loadImg(imageView.context, imageView, imgUrl)
}
