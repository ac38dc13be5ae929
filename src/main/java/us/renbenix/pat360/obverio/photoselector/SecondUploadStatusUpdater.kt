/*
 * Wraps a CMState so an upload status can be stored by calling this object as a suspending
 * function.
 */
package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.CMState

internal class SecondUploadStatusUpdater(private val state: CMState<CMActionShowPhoto.UploadStatus>) {
    suspend operator fun invoke(uploadStatus: CMActionShowPhoto.UploadStatus) {
        state.update(uploadStatus)
    }
}
