/*
 * Groups a photo's remote image strings, which all default to empty; remoteSign alone may also be
 * null.
 */
package us.renbenix.pat360.basemodule.bean

data class CMPhotoRemoteImgField(
    val remoteExif: String = "",
    val remoteFailover: String = "",
    val remotePath: String = "",
    val remotePrimary: String = "",
    val remoteS1080: String = "",
    val remoteS1920: String = "",
    val remoteS375: String = "",
    val remoteSign: String? = ""
)
