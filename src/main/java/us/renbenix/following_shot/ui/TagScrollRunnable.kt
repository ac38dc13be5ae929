/*
 * When run, scrolls the tag scroll view vertically by the presenter's scroll position, measured
 * from where the view is now, not to an absolute offset.
 */
package us.renbenix.following_shot.ui

import us.renbenix.following_shot.R
import us.renbenix.following_shot.view.MaxHeightScrollView

class TagScrollRunnable(val activity: FSOrderActivity) : Runnable {

    override fun run() {
        activity.findViewById<MaxHeightScrollView>(R.id.fs_order_scroll_view)
                .scrollBy(0, activity.mPresenter.getScrollPosition())
    }
}
