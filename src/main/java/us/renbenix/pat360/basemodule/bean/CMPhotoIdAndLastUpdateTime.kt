/*
 * Immutable pair of a photo id and its lastUpdateMills value, compared by value.
 */
package us.renbenix.pat360.basemodule.bean

data class CMPhotoIdAndLastUpdateTime(
    val photoId: Long,
    val lastUpdateMills: Long
)
