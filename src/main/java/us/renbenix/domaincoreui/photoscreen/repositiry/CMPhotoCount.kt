/*
 * Holds the photo-screen tallies: filter items grouped by camera, by uploader and by upload
 * status, plus the count of rated or locked photos. Every field defaults to empty or zero so an
 * initial state needs no data.
 */
package us.renbenix.domaincoreui.photoscreen.repositiry

import us.renbenix.cm.wdiget.v7.compose.photoscreen.PhotoFilterItem

data class CMPhotoCount(
    val cameraStandList: List<PhotoFilterItem> = emptyList(),
    val uploaderList: List<PhotoFilterItem> = emptyList(),
    val photoStatusList: List<PhotoFilterItem> = emptyList(),
    val ratingOrLockedCount: Int = 0,
)
