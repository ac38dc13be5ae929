package us.renbenix.pat360.obverio.redux.action.photo

import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

/**
 * Switches the current album between browsing (IDLE) and one of its multi-select modes; leaving
 * for IDLE drops the selection.
 */
class CMActionSelectMode(private val mode: CMAlbumMode) : CMAction<CMAlbumMode>() {

    override suspend fun execute(store: CMStore): CMResult<CMAlbumMode> {
        val scope = store.currentScope()
        if (!mode.isMultiSelect()) {
            scope.selectedIds.update(emptyList())
            scope.selectedCountState.update(0)
        }
        scope.albumMode.update(mode)
        return CMResult.success(mode)
    }
}
