/*
 * Wraps a load-state flow so that each upstream emission yields the adapter's item count, and
 * nothing runs until collect is called.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemCountMapFlow(
    private val upstream: Flow<CombinedLoadStates>,
    private val adapter: CMPhotoPagingAdapter
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ItemCountMapCollector(collector, adapter))
    }
}
