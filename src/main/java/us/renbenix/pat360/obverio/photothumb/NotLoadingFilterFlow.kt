package us.renbenix.pat360.obverio.photothumb

import androidx.paging.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingFilterFlow(
    private val upstream: Flow<d_2>
) : Flow<d_2> {
    /**
     * Each collect wraps the new collector and collects upstream again.
     */
    override suspend fun collect(collector: FlowCollector<d_2>) {
        upstream.collect(NotLoadingFilterCollector(collector))
    }
}
