/*
 * Wraps a flow of handler configs so that each collection routes values through
 * BindViewHandlerFilterCollector, which drops handler entries.
 */
package us.renbenix.pat360.obverio.photothumb

import app.model.PhotoHandlerConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BindViewHandlerFilter(
    private val flow: Flow<PhotoHandlerConfig>
) : Flow<PhotoHandlerConfig> {
    override suspend fun collect(collector: FlowCollector<PhotoHandlerConfig>) {
        // Each collect builds its own wrapper, so separate collectors share no state.
        flow.collect(BindViewHandlerFilterCollector(collector))
    }
}
