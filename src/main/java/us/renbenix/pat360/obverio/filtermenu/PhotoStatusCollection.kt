/*
 * Feeds the current store scope's photo counts through PhotoStatusTransform into
 * PhotoStatusCollector.
 */
package us.renbenix.pat360.obverio.filtermenu

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.workspace.CMStatePhotoCountsByScreenCondition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformLatest

private class PhotoStatusCollection(private val condition: CMStatePhotoCountsByScreenCondition, private val model: PhotoStatusFilterMenuViewModel, private val listener: PhotoStatusFilterMenuViewModel.PhotoStatusListener) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // transformLatest cancels any transform still running when newer counts arrive, so stale
        // counts never reach the collector.
        CMStore.currentScope().state().photoCounts().flow.transformLatest(PhotoStatusTransform(
                condition, model)).collect(PhotoStatusCollector(listener, model))
    }
}
