package us.renbenix.pat360.obverio.photothumb

import androidx.paging.d_2
import kotlinx.coroutines.flow.FlowCollector

class ItemCountMapCollector(
    private val collector: FlowCollector<Int>,
    private val adapter: CMPhotoPagingAdapter
) : FlowCollector<d_2> {
    override suspend fun emit(value: d_2) {
        // Ignores the value itself and emits the adapter's itemCount at that moment.
        collector.emit(adapter.itemCount)
    }

}
