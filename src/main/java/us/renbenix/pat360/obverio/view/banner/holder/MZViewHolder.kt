package us.renbenix.pat360.obverio.view.banner.holder

import android.content.Context
import android.view.View

/**
 * One page of an [us.renbenix.pat360.obverio.view.banner.MZBannerView]: [createView] makes the
 * page's view once, [onBind] shows the item at a position in it.
 */
interface MZViewHolder<T> {
    fun createView(context: Context): View

    fun onBind(context: Context, position: Int, data: T)
}
