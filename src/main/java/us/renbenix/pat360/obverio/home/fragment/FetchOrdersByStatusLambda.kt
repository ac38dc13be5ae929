/*
 * Maps the filter's numeric status to an order fetch and hands the resulting flow to a collector
 * chosen for that status.
 */
package us.renbenix.pat360.obverio.home.fragment

import app.home.binding.MainOrderListBinding
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionFetchOrder
import us.renbenix.pat360.obverio.redux.action.StatusType

/**
 * Dispatch [CMActionFetchOrder] by status
 * Collect [EndRefreshCollector], [FinishRefreshCollector], [StopRefreshCollector] respectively.
 */
class FetchOrdersByStatusLambda(
    private val statusFilter: StatusFilterViewModel,
    private val binding: MainOrderListBinding
) {
    /**
     * Suspends until the chosen flow finishes collecting. Values 1, 2 and 3 select ALL, PROCESSING
     * and COMPLETED; any other value dispatches nothing and returns at once.
     */
    suspend operator fun invoke() {
        when (statusFilter.statusType.value) {
            1 -> {
                CMStore.dispatch(CMActionFetchOrder(StatusType.ALL)).collect(EndRefreshCollector(binding))
            }
            2 -> {
                CMStore.dispatch(CMActionFetchOrder(StatusType.PROCESSING)).collect(FinishRefreshCollector(binding))
            }
            3 -> {
                CMStore.dispatch(CMActionFetchOrder(StatusType.COMPLETED)).collect(StopRefreshCollector(binding))
            }
        }
    }
}
