/*
 * Name plus uploader uid, the key used to spot duplicate photos.
 */
package us.renbenix.pat360.basemodule.dao

data class RepeatedPhotoCheckedData(val name: String, val uploadUid: String)
