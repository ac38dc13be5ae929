/*
 * Picks the upload authorization object for an order by reading that order's persisted photo edit
 * mode from the store.
 */
package us.renbenix.pat360.obverio.helper

import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

object UploadAuthFactory {

    fun getUploadAuth(orderId: String): IUploadAuth {
        val editMode = CMStore.backgroundScope(orderId).persistence.photoEditModeState.bo
        return when (editMode) {
            CMThumbPhotoEditMode.PhotographerMode -> PhotographerUploadAuth()
            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> RetoucherUploadAuth()
            // Gallery retouching uploads with photographer authorization; only retoucher back mode
            // gets retoucher authorization.
            CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> PhotographerUploadAuth()
        }
    }

}
