package us.renbenix.pat360.obverio.home.fragment

import androidx.paging.LoadState
import androidx.paging.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filtering is per emission, so a source that never reaches NotLoading makes this flow emit
 * nothing.
 */
class LoadStateFilter(private val source: Flow<d_2>) : Flow<d_2> {
    override suspend fun collect(collector: FlowCollector<d_2>) {
        source.collect { state ->
            // Only states that are no longer loading are passed on
            if (state.b() is LoadState.NotLoading) {
                collector.emit(state)
            }
        }
    }
}
