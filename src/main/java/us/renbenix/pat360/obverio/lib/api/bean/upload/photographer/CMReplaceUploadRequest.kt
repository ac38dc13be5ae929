/*
 * Holds the metadata for a replacement upload; channel has no default, photoId is a String and
 * tagId a Long.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.photographer

data class CMReplaceUploadRequest(
    val channel: String,
    val createDateTime: Long,
    val etag: String,
    val ext: String,
    val fileName: String,
    val height: Long,
    val photoId: String,
    val size: Long,
    val tagId: Long,
    val width: Long
)
