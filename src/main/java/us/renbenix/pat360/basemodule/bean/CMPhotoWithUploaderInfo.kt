/*
 * Pairs a photo with the user info of its uploader.
 */
package us.renbenix.pat360.basemodule.bean

data class CMPhotoWithUploaderInfo(
    val photo: CMPhoto,
    val uploaderInfo: CMUserInfoBean
)
