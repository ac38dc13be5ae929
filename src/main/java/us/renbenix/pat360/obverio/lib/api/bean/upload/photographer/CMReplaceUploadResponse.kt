/*
 * Holds one Long photoId, the same shape as CMPhotoUploadResponse.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.photographer

data class CMReplaceUploadResponse(
    val photoId: Long
)
