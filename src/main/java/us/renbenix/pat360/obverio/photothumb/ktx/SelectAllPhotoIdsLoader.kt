/*
 * Selects every photo in the currently selected dates. The date ids are read from the date list,
 * and CMActionSelectAllPhotoIds is dispatched with the dispatcher and store of the current select
 * scope. The returned ids are then marked in the photo grid's adapter. Because invoke suspends, it
 * must be called from a coroutine.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import app.photothumb.binding.PhotoThumbCoreBinding
import kotlinx.coroutines.flow.T
import us.renbenix.pat360.obverio.photothumb.CMPhotoPagingAdapter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds

class SelectAllPhotoIdsLoader(val binding: PhotoThumbCoreBinding) {
    suspend operator fun invoke() {
        val selected = binding.dateRecyclerView.getSelectedDateIds()
        val result = CMStore.dispatch(CMActionSelectAllPhotoIds(
            selected,
            isCancel = false,
            dispatcher = CMStore.currentScope()
                .selectScope()
                .dispatcherId(),
            store = CMStore.currentScope()
                .selectScope()
                .isStore()
        ))
            .T()
        // A null or failed result returns early and leaves the selection unchanged.
        val ids = result.getOrNull() as List<String>? ?: return
        // Assumes the grid's adapter is a CMPhotoPagingAdapter, and throws ClassCastException
        // otherwise.
        val adapter = binding.photoGridRecyclerView.adapter as CMPhotoPagingAdapter
        adapter.selectPhotos(ids)
    }
}
