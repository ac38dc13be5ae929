/*
 * Routed service that uploads a photo's RAW data through the shared photo upload helper.
 */
package upload

import com.didi.drouter.annotation.Service
import us.renbenix.domainupload.upload.CMPhotoUploadHelper
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoUploadRaw

@Service(cache = 2, function = [CMIPhotoUploadRaw::class])
class RawUploader : CMIPhotoUploadRaw {


    override suspend fun uploadRawToBackend(
        photoId: Long,
        uploadListener: ((progress: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)?
    ) {
        // Unlike the JPG uploaders, no anomaly detection is started here; a null listener becomes
        // a no-op lambda.
        CMPhotoUploadHelper.uploadPhoto(photoId, CMPhoto.UploadType.RAW, uploadListener ?: { _, _, _, _ -> })
    }

}
