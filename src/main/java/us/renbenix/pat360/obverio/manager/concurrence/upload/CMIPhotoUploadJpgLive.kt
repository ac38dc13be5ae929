/*
 * Declares a suspending JPG live upload of a photo by id, with an optional callback receiving
 * speed, photo, type and entity.
 */
package us.renbenix.pat360.obverio.manager.concurrence.upload

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

interface CMIPhotoUploadJpgLive{
    suspend fun uploadToJpgLive(photoId: Long, uploadListener: ((uploadSpeed: Float, photoOfUE: CMPhoto, uploadTpye: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)? = null)
}
