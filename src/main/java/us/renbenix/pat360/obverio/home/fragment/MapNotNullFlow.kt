/*
 * Unwraps a stream of image-list results, emitting each list whose getOrNull is non-null and
 * skipping the others, so the collector only ever receives lists.
 */
package us.renbenix.pat360.obverio.home.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.UrlImage
import us.renbenix.pat360.obverio.redux.CMResult

class MapNotNullFlow(private val source: Flow<CMResult<List<UrlImage>>>) : Flow<List<UrlImage>> {
    override suspend fun collect(collector: FlowCollector<List<UrlImage>>) {
        source.collect { result ->
            result.getOrNull()?.let { collector.emit(it) }
        }
    }
}
