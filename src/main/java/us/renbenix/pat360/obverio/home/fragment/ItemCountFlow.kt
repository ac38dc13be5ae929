/*
 * Re-emits the adapter's current item count each time the source load-state flow emits, so the
 * count is read only at those moments.
 */
package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemCountFlow(
    private val source: Flow<CombinedLoadStates>,
    private val adapter: CMMainOrderListAdapter
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            collector.emit(adapter.itemCount)
        }
    }
}
