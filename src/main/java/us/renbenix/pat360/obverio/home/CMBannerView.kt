package us.renbenix.pat360.obverio.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.model.UrlImage
import banner.BannerViewHolder
import us.renbenix.pat360.obverio.view.banner.MZBannerView
import us.renbenix.pat360.obverio.view.banner.holder.MZHolderCreator
import us.renbenix.pat360.obverio.view.banner.holder.MZViewHolder

/**
 * The order list's banner of linked images.
 */
class CMBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MZBannerView<UrlImage>(context, attrs) {

    /** Replaces the pages; each page gets a holder of its own from [creator]. */
    fun setPages(datas: List<UrlImage>?, creator: () -> BannerViewHolder<UrlImage>) {
        setPages(datas, MZHolderCreator {
            val holder = creator()
            object : MZViewHolder<UrlImage> {
                override fun createView(context: Context): View = holder.createView(context, getViewPager())

                override fun onBind(context: Context, position: Int, data: UrlImage) =
                    holder.onBind(context, position, data)
            }
        })
    }
}
