package us.renbenix.pat360.obverio.home.fragment

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import tip.OrderTip
import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.action.StatusType

internal class OrderTipCollector(
    private val viewModel: MainOrderListViewModel,
    private val binding: MainOrderListBinding,
    private val fragment: CMMainOrderListFragment
) : FlowCollector<CMResult<OrderTip?>> {

    override suspend fun emit(value: CMResult<OrderTip?>) {
        value.getOrNull()?.newOrder()?.apply {
            // A non-empty tip switches the list to all orders
            if (length > 0)
            {
                (viewModel.titleLive as MutableLiveData<CharSequence>).value = this
                viewModel.statusType.value = StatusType.ALL.type
                // The count is read from the value just set, so it is always ALL's type.
                binding.orderTab.setTabOrderCount(
                    viewModel.statusType.value!!
                )
                binding.orderTab.updateTabStyles()
            }
        }
        // Orders are fetched on every emission, including failures and null or empty tips.
        fragment.fetchOrders()
    }
}
