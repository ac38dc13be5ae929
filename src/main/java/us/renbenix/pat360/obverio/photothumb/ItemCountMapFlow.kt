package us.renbenix.pat360.obverio.photothumb

import androidx.paging.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemCountMapFlow(
    private val upstream: Flow<d_2>,
    private val adapter: CMPhotoPagingAdapter
) : Flow<Int> {
    /**
     * Each collector gets its own ItemCountMapCollector and one Int per upstream value.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ItemCountMapCollector(collector, adapter))
    }
}
