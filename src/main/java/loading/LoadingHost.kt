package loading

import visibility.VisibilityFlowSource
import visibility.VisibilityStore

/**
 * A view model that shows or hides its screen's loading view: FWActivity follows the visibility flow.
 */
interface LoadingHost : VisibilityFlowSource {
    fun showLoading(isShow: Boolean)
}

/** Keeps the loading visibility in a VisibilityStore, hidden at first. */
class LoadingHostImpl(private val store: VisibilityStore = VisibilityStore()) : LoadingHost, VisibilityFlowSource by store {
    override fun showLoading(isShow: Boolean) = store.setVisible(isShow)
}
