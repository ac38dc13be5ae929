package us.renbenix.pat360.obverio.photothumb

import androidx.paging.LoadState
import androidx.paging.d_2
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingFilterCollector(
    private val collector: FlowCollector<d_2>
) : FlowCollector<d_2> {
    override suspend fun emit(value: d_2) {
        val d = value
        // Drops every value unless b() is LoadState.NotLoading, so other values never reach the
        // wrapped collector.
        if (d.b() is LoadState.NotLoading) {
            collector.emit(value)
        }
    }

}
