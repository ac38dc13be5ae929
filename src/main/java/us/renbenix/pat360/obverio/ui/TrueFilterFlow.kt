/*
 * Passes on only true values from the upstream Boolean flow; false values are dropped.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { isTrue ->
            if (isTrue) collector.emit(isTrue)
        }
    }
}
