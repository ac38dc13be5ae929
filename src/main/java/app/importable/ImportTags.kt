package app.importable

import app.photo2.WorkSpaceParams
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

 /**
  * Each call reads the current scope again, so the order, selected tag, post-processing source and photo
  * source are those in effect at that moment.
  */
 val defaultTagProvider: () -> WorkSpaceParams = {
    val tagId = CMStore.currentScope().photoStore.workingTagId.bo.data
    WorkSpaceParams(
        orderId = CMStore.currentScope().orderId,
        // a tag id of "-1" is replaced by the default tag id "0"
        tagId = if (tagId == "-1") "0" else tagId,
        postProcessingSource = CMStore.currentScope().persistence.postProcessingState.bo.name,
        source = CMStore.currentScope().persistence.photoEditModeState.bo.toPhotoSource().dtoName
    )
}

/**
 * The order id comes from the caller, while the post-processing source and photo source come from the current
 * scope.
 */
val resolveTagFunction: (String, String) -> WorkSpaceParams = { tagId, orderId ->
    // fall back to tag "0" when the tag list is missing or does not contain tagId
    val temptagId = if (CMStore.currentScope().photoStore.tagListStore.bo?.map { it.id }
            ?.contains(tagId) == true) tagId else "0"
    WorkSpaceParams(
        orderId = orderId,
        tagId = temptagId,
        postProcessingSource = CMStore.currentScope().persistence.postProcessingState.bo.name,
        source = CMStore.currentScope().persistence.photoEditModeState.bo.toPhotoSource().dtoName
    )

}
