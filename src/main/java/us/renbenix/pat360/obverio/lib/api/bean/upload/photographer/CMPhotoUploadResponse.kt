/*
 * Holds a single Long photoId and nothing else.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.photographer

data class CMPhotoUploadResponse(
    val photoId: Long
)
