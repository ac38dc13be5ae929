/*
 * Routed service that uploads a photo as JPG_LIVE through the shared photo upload helper.
 */
package upload

import com.didi.drouter.annotation.Service
import us.renbenix.domainupload.upload.CMPhotoUploadHelper
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoAnomalyDetection
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoUploadJpgLive

@Service(cache = 2, function = [CMIPhotoUploadJpgLive::class])
class LiveJpgUploader : CMIPhotoUploadJpgLive {

    override suspend fun uploadToJpgLive(
        photoId: Long,
        uploadListener: ((progress: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)?
    ) {
        // Anomaly detection for this photo is started before the upload begins.
        CMPhotoAnomalyDetection.manualStart(photoId)
        // A null listener is replaced by a no-op lambda, so the helper always gets a callback.
        CMPhotoUploadHelper.uploadPhoto(photoId, CMPhoto.UploadType.JPG_LIVE, uploadListener ?: { _, _, _, _ -> })
    }

}
