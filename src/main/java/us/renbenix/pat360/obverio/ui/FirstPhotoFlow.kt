/*
 * Maps each upstream photo list to its first photo.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMPhoto

class FirstPhotoFlow(
    private val upstream: Flow<List<CMPhoto>>,
) : Flow<CMPhoto?> {
    override suspend fun collect(collector: FlowCollector<CMPhoto?>) {
        // An empty list emits null instead of being skipped.
        upstream.collect { uiState -> collector.emit(uiState.firstOrNull()) }
    }
}
