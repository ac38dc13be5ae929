/*
 * Wraps a flow of handler configs so that each collection passes values through
 * BindViewPhotographerFilterCollector, which gates them on the current edit mode.
 */
package us.renbenix.pat360.obverio.photothumb

import app.model.PhotoHandlerConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BindViewPhotographerFilter(
    private val flow: Flow<PhotoHandlerConfig>,
    private val photoThumbFragment: CMPhotoThumbFragment
) : Flow<PhotoHandlerConfig> {
    override suspend fun collect(collector: FlowCollector<PhotoHandlerConfig>) {
        flow.collect(BindViewPhotographerFilterCollector(collector, photoThumbFragment))
    }
}
