package importable

import app.photo2.WorkSpaceParams
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

/**
 * Where the photos that the new-photo dialog imports go: the order that was current when the dialog
 * opened and the tag chosen in it (a tag id of "-1" is the default tag "0", as for
 * app.importable.defaultTagProvider); the post-processing and photo sources are those in effect now.
 */
fun resolveNewPhotoTag(tagId: String, orderId: String): WorkSpaceParams = WorkSpaceParams(
    orderId = orderId,
    tagId = if (tagId == "-1") "0" else tagId,
    postProcessingSource = CMStore.currentScope().persistence.postProcessingState.bo.name,
    source = CMStore.currentScope().persistence.photoEditModeState.bo.toPhotoSource().dtoName
)
