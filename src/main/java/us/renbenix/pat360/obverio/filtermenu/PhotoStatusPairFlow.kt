/*
 * Wraps an upstream flow of photo-count results so that each value is emitted paired with one
 * edit-mode result fixed at construction.
 */
package us.renbenix.pat360.obverio.filtermenu

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import photocount.PhotoCount

/**
 * @param editMode 页面编辑模式
 */
class PhotoStatusPairFlow(private val upstream: Flow<CMResult<PhotoCount>>, private val editMode: CMResult<CMThumbPhotoEditMode>) : Flow<Pair<CMResult<PhotoCount>, CMResult<CMThumbPhotoEditMode>>> {
    override suspend fun collect(collector: FlowCollector<Pair<CMResult<PhotoCount>, CMResult<CMThumbPhotoEditMode>>>) {
        upstream.collect(object : FlowCollector<CMResult<PhotoCount>> {
            override suspend fun emit(value: CMResult<PhotoCount>) {
                // The same editMode goes into every pair, so a different edit mode needs a new
                // PhotoStatusPairFlow; upstream waits until the downstream collector returns.
                collector.emit(Pair(value, editMode))
            }
        })
    }
}
