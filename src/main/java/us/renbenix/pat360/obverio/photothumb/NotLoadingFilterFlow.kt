/*
 * Wraps a load-state flow so that collectors only receive updates whose refresh state is
 * NotLoading, with the filtering done by NotLoadingFilterCollector.
 */
package us.renbenix.pat360.obverio.photothumb

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingFilterFlow(
    private val upstream: Flow<CombinedLoadStates>
) : Flow<CombinedLoadStates> {
    override suspend fun collect(collector: FlowCollector<CombinedLoadStates>) {
        upstream.collect(NotLoadingFilterCollector(collector))
    }
}
