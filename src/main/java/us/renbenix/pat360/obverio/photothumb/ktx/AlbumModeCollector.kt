/*
 * Forwards the album mode carried by each upstream result to the downstream collector, skipping
 * results whose getOrNull() is null.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

class AlbumModeCollector<T>(private val downstream: FlowCollector<CMAlbumMode>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as CMResult<CMAlbumMode>).getOrNull()?.let {
            downstream.emit(it)
        }
    }
}
