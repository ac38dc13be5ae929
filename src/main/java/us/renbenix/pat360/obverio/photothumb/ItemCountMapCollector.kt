/*
 * Turns each paging load-state update into the adapter's current item count, ignoring the update's
 * contents.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.FlowCollector

class ItemCountMapCollector(
    private val collector: FlowCollector<Int>,
    private val adapter: CMPhotoPagingAdapter
) : FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        collector.emit(adapter.itemCount)
    }

}
