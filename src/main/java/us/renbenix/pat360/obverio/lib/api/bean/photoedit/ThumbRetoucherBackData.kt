/*
 * Converts one retoucher record into a CMPhoto that is marked as already uploaded and not yet
 * downloaded, and can pair that photo with a CMUserInfoBean built from the record's uid and
 * nickname.
 */
package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import androidx.annotation.Keep

import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean

@Keep
data class ThumbRetoucherBackData(
  val avatar: String,
  val createDateTime: String,
  val createTime: String,
  val etag: String,
  val ext: String,
  val fname: String,
  val height: Int,
  val name: String,
  val nickname: String,
  val orderId: String,
  val phone: String,
  val photoId: String,
  val tagID: String,
  val uid: String,
  val width: Int,
) {

  fun toCMPhoto(): CMPhoto {

    val photo = CMPhoto()
    photo.width = width
    photo.height = height
    photo.orderId = orderId
    photo.name = "$fname"
    photo.source = CMPhotoSource.REMOTE_RETOUCHER_BACK.dtoName
    photo.uploadStateJpgBack = CMPhoto.UploadState.OK
    // A photoId that is not numeric falls back to 0, so "abc" becomes 0L.
    photo.remotePhotoId = photoId.toLongOrNull() ?: 0L


    photo.cmAutoBuildPath()


    // Timestamps that fail to parse become 0; a seconds value such as 1700000000 becomes
    // 1700000000000 ms, while values at or above 10^10 are kept as they are.
    photo.tokenTime = (createDateTime.toLongOrNull() ?: 0L).convertToMillis()
    photo.importTime = (createTime.toLongOrNull() ?: 0L).convertToMillis()
    photo.uploadEtag = etag
    photo.tagId = tagID
    photo.uploadUid = uid

    photo.hasDownloadOriginalPhoto = false

    return photo
  }

  fun toCMPhotoUserInfoWrapper(): CMPhotoUserInfoWrapperData {
    return CMPhotoUserInfoWrapperData(
      photo = toCMPhoto(),
      userInfo = CMUserInfoBean(
        uid = uid,
        userName = nickname
      )
    )
  }

}
