package us.renbenix.pat360.obverio.photothumb

import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingFilterCollector(
    private val collector: FlowCollector<CombinedLoadStates>
) : FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        val d = value
        // Drops every value unless refresh is LoadState.NotLoading, so other values never reach the
        // wrapped collector.
        if (d.refresh is LoadState.NotLoading) {
            collector.emit(value)
        }
    }

}
