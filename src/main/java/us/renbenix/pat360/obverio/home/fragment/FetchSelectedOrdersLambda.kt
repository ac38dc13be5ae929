/*
 * Dispatches an order fetch for the status held in the order list fragment's view model and
 * suspends until that flow completes, discarding what it emits.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.collect
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionFetchOrder
import us.renbenix.pat360.obverio.redux.action.StatusType

class FetchSelectedOrdersLambda(private val fragment: CMMainOrderListFragment) {
    suspend operator fun invoke() {
        // The filter is read once, so a change made while the fetch runs does not affect this
        // call.
        val filterType = fragment.viewModel.statusType.value
        // PROCESSING and COMPLETED are kept. Every other type falls back to ALL.
        val status = when (filterType) {
            StatusType.ALL.type -> StatusType.ALL
            StatusType.PROCESSING.type -> StatusType.PROCESSING
            StatusType.COMPLETED.type -> StatusType.COMPLETED
            else -> StatusType.ALL
        }
        // collect() with no body only drives the flow; the results are not read here.
        CMStore.dispatch(CMActionFetchOrder(status)).collect()
    }
}
