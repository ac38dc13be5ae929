/*
 * Publishes CommonPhotoUploader through the CMIPhotoCommonUploader service interface, registered
 * with DRouter. Each override forwards its arguments unchanged and in the same order, and returns
 * the delegate's result map as it is. It adds no state or logic of its own, so any change in
 * upload behavior belongs in CommonPhotoUploader.
 */
package us.renbenix.domainupload.upload

import com.didi.drouter.annotation.Service
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.upload.auth.CMUploadAuthResponseEntity
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoCommonUploader

@Service(function = [CMIPhotoCommonUploader::class], cache = 2)
class PhotoUploadDelegate : CMIPhotoCommonUploader {
    /**
     * Used as a value, so CommonPhotoUploader is an object or companion instance shared by every
     * delegate.
     */
    private val delegate = CommonPhotoUploader

    override suspend fun uploadAlbumPhoto(
        entity: CMUploadAuthResponseEntity, localPath: String,
        orderId: String,
        uploadType: CMPhoto.UploadType,
        photoId: Long,
        uploadingPhoto: CMPhoto,
        uploadListener: ((Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit)?
    ): Map<String, UploadEntity?> {
        // The progress listener is nullable and is passed through as is.
        return delegate.uploadAlbumPhoto(entity, localPath, orderId, uploadType, photoId, uploadingPhoto, uploadListener)
    }

    override suspend fun uploadFile(
        entity: CMUploadAuthResponseEntity,
        localPath: String
    ): Map<String, UploadEntity?> {
        return delegate.uploadFile(entity, localPath)
    }

}
