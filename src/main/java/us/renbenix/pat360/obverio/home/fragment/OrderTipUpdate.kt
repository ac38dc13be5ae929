/*
 * Suspends for as long as the progress-state flow keeps emitting, sending each emission to one
 * OrderTipCollector.
 */
package us.renbenix.pat360.obverio.home.fragment

import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMStore

internal suspend fun collectHome(
    viewModel: StatusFilterViewModel,
    binding: MainOrderListBinding,
    fragment: CMMainOrderListFragment
) {
    CMStore.userState.progressState.flow.collect(OrderTipCollector(viewModel, binding, fragment))
}
