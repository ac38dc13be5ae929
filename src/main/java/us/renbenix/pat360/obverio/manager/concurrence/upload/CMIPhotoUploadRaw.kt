/*
 * Declares the suspending raw upload by photo id that RawPhotoUpload looks up through
 * ServiceLocator; the progress callback is optional.
 */
package us.renbenix.pat360.obverio.manager.concurrence.upload

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

interface CMIPhotoUploadRaw{
    suspend fun uploadRawToBackend(photoId: Long, uploadListener: ((uploadSpeed: Float, photoOfUE: CMPhoto, uploadTpye: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)? = null)
}
