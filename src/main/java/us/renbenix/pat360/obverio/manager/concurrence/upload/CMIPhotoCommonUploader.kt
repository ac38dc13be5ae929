/*
 * Declares suspending uploads of a local file authorised by an upload-auth response, each
 * returning upload entities keyed by string.
 */
package us.renbenix.pat360.obverio.manager.concurrence.upload

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.upload.auth.CMUploadAuthResponseEntity
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

interface CMIPhotoCommonUploader {
    /**
     * The album variant also takes order, photo id, upload type and photo, plus an optional
     * progress callback.
     */
    suspend fun uploadAlbumPhoto(entity: CMUploadAuthResponseEntity, localPath: String, orderId: String, uploadType: CMPhoto.UploadType, photoId: Long, uploadingPhoto: CMPhoto, uploadListener: ((uploadSpeed: Float, photoOfUE: CMPhoto, uploadTpye: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)? = null): Map<String, UploadEntity?>
    suspend fun uploadFile(entity: CMUploadAuthResponseEntity, localPath: String): Map<String, UploadEntity?>
}
