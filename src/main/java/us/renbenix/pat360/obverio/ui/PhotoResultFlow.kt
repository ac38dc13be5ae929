/*
 * Unwraps each CMResult from upstream, passing on only those whose getOrNull gives a photo and
 * dropping the rest.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult

class PhotoResultFlow(
    private val upstream: Flow<CMResult<CMPhoto>>,
) : Flow<CMPhoto> {

    override suspend fun collect(collector: FlowCollector<CMPhoto>) {
        upstream.collect { uiState ->
            val result = uiState.getOrNull()
            // Null results produce no emission.
            if (result != null) collector.emit(result)
        }
    }
}
