/*
 * Holds the metadata for a photo upload; when omitted, channel defaults to "android" and
 * forceNoAiFix to false.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.photographer

data class CMPhotoUploadRequest(
    val channel: String = "android",
    val createDateTime: Long,
    val etag: String,
    val ext: String,
    val fileName: String,
    val height: Long,
    val size: Long,
    val tagID: Int,
    val width: Long,
    val faceRate: Float,
    val forceNoAiFix: Boolean = false
)
