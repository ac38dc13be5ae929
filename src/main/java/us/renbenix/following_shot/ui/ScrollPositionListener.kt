/*
 * Passes each vertical scroll offset t from the MaxHeightScrollView to the presenter; the
 * horizontal and old offsets are not used.
 */
package us.renbenix.following_shot.ui

import us.renbenix.following_shot.view.MaxHeightScrollView

class ScrollPositionListener(private val activity: FSOrderActivity) : MaxHeightScrollView.ScrollListener {
    override fun scrollOritention(l: Int, t: Int, oldl: Int, oldt: Int) {
        activity.mPresenter.setScrollPosition(t)
    }
}
