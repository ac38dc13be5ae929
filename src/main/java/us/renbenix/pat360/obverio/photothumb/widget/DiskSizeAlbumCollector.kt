/*
 * Maps each store result to the summed photoCount of selected items and forwards it. Results
 * without a value emit nothing, while an empty or unselected list emits 0.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo

class DiskSizeAlbumCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<CMResult<List<AlbumStorageInfo>>> {
    override suspend fun emit(value: CMResult<List<AlbumStorageInfo>>) {
        value.getOrNull()?.filter { it.selected }?.sumOf { it.photoCount }?.let { sum ->
            collector.emit(sum)
        }
    }
}
