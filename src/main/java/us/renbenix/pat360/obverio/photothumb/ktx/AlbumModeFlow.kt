/*
 * Wraps a flow of album-mode results as a plain album-mode flow; each collect subscribes upstream
 * through a fresh AlbumModeCollector that drops null results.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

class AlbumModeFlow(private val upstream: Flow<CMResult<CMAlbumMode>>) : Flow<CMAlbumMode> {
    override suspend fun collect(collector: FlowCollector<CMAlbumMode>) {
        upstream.collect(AlbumModeCollector(collector))
    }
}
