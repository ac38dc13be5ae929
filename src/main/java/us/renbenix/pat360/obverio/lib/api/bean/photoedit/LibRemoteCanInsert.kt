/*
 * Declares a Photo that also carries an order id, a remote id and a source, and can hand back its
 * underlying CMPhoto and CMUserInfoBean.
 */
package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import app.photo2.Photo
import app.photo2.WorkSpaceParams

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean

interface LibRemoteCanInsert : Photo {

  override var name: String

  val orderId: String

  val remotePhotoId: Long

  val source: String

  override val workSpaceParams: WorkSpaceParams

  fun toCMPhoto(): CMPhoto

  fun toCMUserInfoBean(): CMUserInfoBean
}
