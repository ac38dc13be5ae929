/*
 * Pairs a CMPhoto with a CMUserInfoBean and acts as the factory that turns this pair, plus
 * workspace parameters, into a CMImportableRetoucherGalleryPhoto wrapping this same instance.
 */
package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import app.photo2.ImportablePhotoFactory
import app.photo2.WorkSpaceParams

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean

data class CMPhotoUserInfoWrapperData(
  val photo: CMPhoto,
  val userInfo: CMUserInfoBean,
) : ImportablePhotoFactory<CMImportableRetoucherGalleryPhoto> {

  override fun toImportablePhoto(workSpaceParams: WorkSpaceParams): CMImportableRetoucherGalleryPhoto {
    return CMImportableRetoucherGalleryPhoto(this, workSpaceParams)
  }
}
