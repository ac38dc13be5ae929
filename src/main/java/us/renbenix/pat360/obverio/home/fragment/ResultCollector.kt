package us.renbenix.pat360.obverio.home.fragment

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model.OrderItem
import us.renbenix.pat360.obverio.redux.CMResult

internal class ResultCollector(
    private val fragment: CMCaseFragment
) : FlowCollector<CMResult<Flow<PagingData<OrderItem>>>> {

    override suspend fun emit(value: CMResult<Flow<PagingData<OrderItem>>>) {
        handleResult(value)
    }

    /**
     * Each result starts its own coroutine in the fragment's scope, so paging collection never
     * blocks the store flow; a failed result collects nothing.
     */
    suspend fun handleResult(value: CMResult<Flow<PagingData<OrderItem>>>) {
        fragment.lifecycleScope.launch {
            val pagingData = value.getOrNull()
            pagingData?.collect(PagingDataCollector(fragment))
        }
    }
}
