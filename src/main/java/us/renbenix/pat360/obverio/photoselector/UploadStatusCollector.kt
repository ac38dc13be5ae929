/*
 * Adapts a suspend function over upload statuses so that each status it receives is written into
 * the given state through its update method.
 */
package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.CMState

internal class UploadStatusCollector(
    internal val selectState: CMState<CMActionShowPhoto.UploadStatus>
) : suspend (CMActionShowPhoto.UploadStatus) -> Unit {

    override suspend fun invoke(uploadStatus: CMActionShowPhoto.UploadStatus) {
        this.selectState.update(uploadStatus)
    }
}
