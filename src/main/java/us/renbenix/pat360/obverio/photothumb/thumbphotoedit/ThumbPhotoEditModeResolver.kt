/*
 * Picks the photo edit mode to use after permission data changes, or null when neither role is
 * granted. PhotographerMode and RetoucherBack each stay as they are if their own role still holds,
 * and otherwise fall back to the other role's mode. RetoucherGallery stays if either role holds.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

object ThumbPhotoEditModeResolver {

    /**
     * 根据新的权限数据决定当前模式应切换到的模式，没有可用权限时返回 null
     */
    fun resolveMode(
        currentMode: CMThumbPhotoEditMode,
        newPermissionData: ThumbPhotoEditPermissionData,
    ): CMThumbPhotoEditMode? = when (currentMode) {
        CMThumbPhotoEditMode.PhotographerMode -> when {
            newPermissionData.isPhotographer() -> CMThumbPhotoEditMode.PhotographerMode
            newPermissionData.isRetoucher() -> CMThumbPhotoEditMode.RetoucherMode.RetoucherBack
            else -> null
        }

        CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> when {
            newPermissionData.isRetoucher() -> CMThumbPhotoEditMode.RetoucherMode.RetoucherBack
            newPermissionData.isPhotographer() -> CMThumbPhotoEditMode.PhotographerMode
            else -> null
        }

        // Gallery never falls back to PhotographerMode. With only photographer permission it still
        // stays RetoucherGallery.
        CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery ->
            if (newPermissionData.isRetoucher() || newPermissionData.isPhotographer()) {
                CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery
            } else {
                null
            }
    }
}
