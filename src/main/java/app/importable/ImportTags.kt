package app.importable

import app.photo2.WorkSpaceParams
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

 /**
  * Each call reads the current scope again, so the order, selected tag, camera mode and photo
  * source are those in effect at that moment.
  */
 val defaultTagProvider: () -> WorkSpaceParams = {
    val tagId = CMStore.currentScope().getTagState().getSelectedTag().getTagId()
    WorkSpaceParams(
        orderId = CMStore.currentScope().getOrderId(),
        // a tag id of "-1" is replaced by the default tag id "0"
        tagId = if (tagId == "-1") "0" else tagId,
        orderCameraId = CMStore.currentScope().getDeviceState().getCameraMode().getValue().name,
        photoSource = toPhotoSource(CMStore.currentScope().getDeviceState().getPhotoSourceType().getValue()).dtoName
    )
}

/**
 * The order id comes from the caller, while the camera mode and photo source come from the current
 * scope.
 */
val resolveTagFunction: (String, String) -> WorkSpaceParams = { tagId, orderId ->
    // fall back to tag "0" when the tag list is missing or does not contain tagId
    val temptagId = if (CMStore.currentScope().getTagState().getTagList().getValue()?.map { it.id }
            ?.contains(tagId) == true) tagId else "0"
    WorkSpaceParams(
        orderId = orderId,
        tagId = temptagId,
        orderCameraId = CMStore.currentScope().getDeviceState().getCameraMode().getValue().name,
        photoSource = toPhotoSource(CMStore.currentScope().getDeviceState().getPhotoSourceType().getValue()).dtoName
    )

}
