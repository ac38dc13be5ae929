/*
 * Pull-to-refresh on the order screen reloads the tags through the presenter.
 */
package us.renbenix.following_shot.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshListener(private val activity: FSOrderActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = activity.mPresenter.reloadTag()
}
