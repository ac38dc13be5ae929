/*
 * Both tab callbacks store the selected status in the view model and launch an order reload in the
 * fragment's lifecycle scope.
 */
package us.renbenix.pat360.obverio.home.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.home.view.CMMainOrderTabLayout

class TabChangeListener internal constructor(
    private val viewModel: StatusFilterViewModel,
    private val fragment: CMMainOrderListFragment
) : CMMainOrderTabLayout.TabOrderListener {
    override fun onFirstTabSelected(status: Int) {
        // The status is written before the launch, so it is already updated when the coroutine
        // starts.
        viewModel.statusType.value = status
        fragment.lifecycleScope.launch {
            fragment.fetchOrders()
        }
    }

    override fun onSecondTabSelected(status: Int) {
        viewModel.statusType.value = status
        fragment.lifecycleScope.launch {
            fragment.fetchOrders()
        }
    }
}
