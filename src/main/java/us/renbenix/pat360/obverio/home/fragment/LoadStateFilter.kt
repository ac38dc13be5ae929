/*
 * Narrows a stream of combined load states to those whose refresh is NotLoading. States whose
 * refresh is loading or an error are dropped, and the rest pass through unchanged and in order.
 */
package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadStateFilter(private val source: Flow<CombinedLoadStates>) : Flow<CombinedLoadStates> {
    override suspend fun collect(collector: FlowCollector<CombinedLoadStates>) {
        source.collect { state ->
            // Only states that are no longer loading are passed on
            if (state.refresh is LoadState.NotLoading) {
                collector.emit(state)
            }
        }
    }
}
