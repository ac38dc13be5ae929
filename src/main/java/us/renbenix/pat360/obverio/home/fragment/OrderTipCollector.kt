/*
 * Handles each progress result from the store. A non-empty tip text becomes the view model's
 * title, switches the status to all orders, and updates the tab count and styles. The order list
 * is then fetched again.
 */
package us.renbenix.pat360.obverio.home.fragment

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import app.model.NewOrder
import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.action.StatusType

internal class OrderTipCollector(
    private val viewModel: StatusFilterViewModel,
    private val binding: MainOrderListBinding,
    private val fragment: CMMainOrderListFragment
) : FlowCollector<CMResult<NewOrder?>> {

    override suspend fun emit(value: CMResult<NewOrder?>) {
        value.getOrNull()?.newOrder?.apply {
            // A non-empty tip switches the list to all orders
            if (length > 0)
            {
                (viewModel.title as MutableLiveData<CharSequence>).value = this
                viewModel.statusType.value = StatusType.ALL.type
                binding.orderTab.setTabOrderCount(
                    viewModel.statusType.value!!
                )
                binding.orderTab.updateTabStyles()
            }
        }
        // This runs for every emission, including failures, null orders and empty tips, so the
        // list reloads even when the title and tabs stay as they were.
        fragment.fetchOrders()
    }
}
