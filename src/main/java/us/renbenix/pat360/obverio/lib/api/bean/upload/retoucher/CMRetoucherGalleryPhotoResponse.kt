/*
 * Converts a gallery list entry into a CMPhoto paired with its user info. It mirrors the backend
 * conversion, but fills the live upload state and uploadEtag.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMPhotoUserInfoWrapperData

fun ListElement.toCMRetoucherGalleryPhoto(): CMPhotoUserInfoWrapperData {
    // The photo label lets this@photo reach the list entry inside apply, where this is the
    // CMPhoto.
    return this.run photo@{
        val cmPhoto = CMPhoto().apply {
            objectSize = this@photo.size.toIntOrNull() ?: 0
            width = this@photo.width.toIntOrNull() ?: 0
            height = this@photo.height.toIntOrNull() ?: 0
            orderId = this@photo.orderId
            name = this@photo.fname
            // The source is a literal string here, whereas the backend mapping reads an enum's
            // dtoName.
            source = "REMOTE_RETOUCHER_GALLERY"
            uploadStateJpgLive = CMPhoto.UploadState.OK
            remotePhotoId = this@photo.id
            cmAutoBuildPath()
            tokenTime = this@photo.createDateTime.toLongOrNull() ?: 0L
            // A null etag is stored as "".
            uploadEtag = this@photo.etag ?: ""
            tagId = this@photo.tagId.toString()
            uploadUid = this@photo.uid
            hasDownloadOriginalPhoto = false
            // remoteSign is always empty for gallery photos.
            photoRemoteImg = CMPhotoRemoteImgField(
                remoteExif = image.exif,
                remoteFailover = image.failover,
                remotePath = image.path,
                remotePrimary = image.primary,
                remoteS1080 = image.s1080,
                remoteS1920 = image.s1920,
                remoteS375 = image.s375,
                remoteSign = ""
            )
            // When photoAnomalyDetectionField is null, the face rate is not stored.
            photoAnomalyDetectionField?.isDetected = true
            photoAnomalyDetectionField?.faceRatioNew = this@photo.faceRate
        }
        CMPhotoUserInfoWrapperData(
            cmPhoto,
            CMUserInfoBean(0, this.uid, this.nickname)
        )
    }
}
