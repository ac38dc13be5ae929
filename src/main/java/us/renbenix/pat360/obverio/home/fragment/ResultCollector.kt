package us.renbenix.pat360.obverio.home.fragment

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model.OrderItem
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

internal class ResultCollector(
    private val fragment: CMCaseFragment
) : FlowCollector<CMResult<Flow<PagingData<OrderItem>>>> {

    override suspend fun emit(value: CMResult<Flow<PagingData<OrderItem>>>) {
        handleResult(value)
    }

    private var collectJob: Job? = null

    /**
     * Each result starts its own coroutine in the fragment's scope, so paging collection never
     * blocks the store flow; the earlier one is cancelled, and a failed result collects nothing.
     */
    suspend fun handleResult(value: CMResult<Flow<PagingData<OrderItem>>>) {
        collectJob?.cancel()
        collectJob = fragment.lifecycleScope.launch {
            val pagingData = value.getOrNull()
            pagingData?.collect(PagingDataCollector(fragment))
        }
    }
}

/** The order list's form of this collector (the home cases page takes the class above). */
internal fun ResultCollector(fragment: CMMainOrderListFragment) = OrderListResultCollector(fragment)

internal class OrderListResultCollector(
    private val fragment: CMMainOrderListFragment
) : FlowCollector<CMResult<Flow<PagingData<CMOrderBo>>?>> {

    private var collectJob: Job? = null

    override suspend fun emit(value: CMResult<Flow<PagingData<CMOrderBo>>?>) {
        // Launching rather than collecting inline lets this emit return at once, so a long-lived
        // paging flow never blocks later results; the earlier launch is cancelled here.
        collectJob?.cancel()
        collectJob = value.launchCollect(fragment.lifecycleScope)
    }

    // The coroutine is always launched; a missing flow is skipped inside it
    private fun CMResult<Flow<PagingData<CMOrderBo>>?>.launchCollect(scope: CoroutineScope) =
        scope.launch {
            getOrNull()?.collect(PagingDataCollector(fragment))
        }
}
