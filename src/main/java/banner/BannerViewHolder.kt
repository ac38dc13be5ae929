package banner

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * One page of the home's [us.renbenix.pat360.obverio.home.CMBannerView]: [createView] makes the
 * page's view in the banner's pager, [onBind] shows the item at a position in it.
 */
interface BannerViewHolder<T> {
    fun createView(context: Context, parent: ViewGroup): View

    fun onBind(context: Context, position: Int, banner: T)
}
