/*
 * Adapts a CMPhotoUserInfoWrapperData to the Photo and LibRemoteCanInsert contracts, reading
 * orderId, remotePhotoId and source from the wrapped CMPhoto on every access instead of copying
 * them.
 */
package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import app.photo2.Photo
import app.photo2.WorkSpaceParams

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean

data class CMImportableRetoucherGalleryPhoto(
  val data: CMPhotoUserInfoWrapperData,
  override val workSpaceParams: WorkSpaceParams,
) :
        Photo,
        LibRemoteCanInsert {

  // The name always comes from the wrapped photo; assignments are ignored.
  override var name: String
    get() = data.photo.name ?: ""
    set(value) {}

  override val orderId: String
    get() = data.photo.orderId

  override val remotePhotoId: Long
    get() = data.photo.remotePhotoId

  override val source: String
    get() = data.photo.source

  /**
   * Returns the wrapped instance itself, so changes to it show through this object's getters.
   */
  override fun toCMPhoto(): CMPhoto {

    return data.photo
  }

  override fun toCMUserInfoBean(): CMUserInfoBean {
    return data.userInfo
  }
}
