/*
 * Handles the delete confirmation dialog. Cancel only runs the interface's default. Confirm
 * dispatches deletion for the captured ids and then leaves selection mode.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.obverio.redux.action.photo.CMActionDeletePhoto
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.collectBlocking

class DeletePhotoDialogListener(private val photoIds: List<Long>) : CMUniversalDialog.UniversalDialogListener {
    override fun leftClick() {
        super.leftClick()
    }

    override fun rightClick() {
        // Deletion is dispatched before the mode reset, and both use the same ids given at
        // construction.
        collectBlocking(CMActionDeletePhoto(photoIds))
        collectBlocking(CMActionSelectMode(CMAlbumMode.IDLE))
    }
}
