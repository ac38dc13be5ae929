package us.renbenix.pat360.obverio.home.fragment

import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMStore

private suspend fun observeOrderTip(
    viewModel: MainOrderListViewModel,
    binding: MainOrderListBinding,
    fragment: CMMainOrderListFragment
) {
    // collect suspends until the tip flow completes or this coroutine is cancelled.
    CMStore.viewState.tip.getFlow().collect(OrderTipCollector(viewModel, binding, fragment))
}
