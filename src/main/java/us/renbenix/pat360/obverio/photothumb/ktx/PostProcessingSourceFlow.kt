/*
 * Adapts a flow of post-processing source results into a flow of the sources themselves.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class PostProcessingSourceFlow(private val upstream: Flow<CMResult<CMPostProcessingSource>>) : Flow<CMPostProcessingSource> {
    override suspend fun collect(collector: FlowCollector<CMPostProcessingSource>) {
        // Each collect call starts a new upstream collection, wrapping the caller's collector so
        // null results never reach it.
        upstream.collect(PostProcessingSourceCollector(collector))
    }
}
