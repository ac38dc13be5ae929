/*
 * A cold Flow adapter: each collect starts a fresh collection of the source and routes every item
 * through DiskSizeAlbumCollector to emit selected-item photo totals.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo

class DiskSizeAlbumFlow(
    private val source: Flow<CMResult<List<AlbumStorageInfo>>>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(DiskSizeAlbumCollector(collector))
    }
}
