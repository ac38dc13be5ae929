package us.renbenix.pat360.obverio.home.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.paging.PagingData
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

private class ResultCollector(
    private val fragment: CMMainOrderListFragment
) : FlowCollector<CMResult<Flow<PagingData<CMOrderBo>>?>> {

    override suspend fun emit(value: CMResult<Flow<PagingData<CMOrderBo>>?>) {
        // Launching rather than collecting inline lets this emit return at once, so a long-lived
        // paging flow never blocks later results; earlier launches are not cancelled here.
        value.launchCollect(fragment.lifecycleScope)
    }

    // The coroutine is always launched; a missing flow is skipped inside it
    private fun CMResult<Flow<PagingData<CMOrderBo>>?>.launchCollect(scope: CoroutineScope) =
        scope.launch {
            getOrNull()?.collect(PagingDataCollector(fragment))
        }
}
