/*
 * Forwards only configs whose isHandler is false to the wrapped collector. Handler configs are
 * dropped, not queued.
 */
package us.renbenix.pat360.obverio.photothumb

import app.model.PhotoHandlerConfig
import kotlinx.coroutines.flow.FlowCollector

class BindViewHandlerFilterCollector(
    private val collector: FlowCollector<PhotoHandlerConfig>
) : FlowCollector<PhotoHandlerConfig> {
    override suspend fun emit(value: PhotoHandlerConfig) {
        if (!value.isHandler) {
            collector.emit(value)
        }
    }
}
