/*
 * Wraps an upstream flow so every collection passes values through a FilterCollector, skipping
 * known handles when filterExisting is set.
 */
package us.renbenix.pat360.obverio.cameraimport

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterFlow<T>(
    private val flow: Flow<T>,
    private val filterExisting: Boolean,
    private val wrapper: CMCameraRepWrapper<*>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(FilterCollector(collector, filterExisting, wrapper))
    }
}
