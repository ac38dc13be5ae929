/*
 * Converts retoucher backend photo records into CMPhoto objects and pairs each with user info.
 * toCMPhotoUserInfoWrapper builds on toCMPhoto, so changes to the field mapping reach both
 * results.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMPhotoUserInfoWrapperData

/**
 * Holds one page of backend photos with its pagination data.
 */
data class CMRetoucherBackendPhotosResponse(
    val pagination: Pagination,
    val photos: List<CMRetoucherBackendPhoto>
)

/**
 * Copies the record into a new CMPhoto, marked as already uploaded on the back channel and not yet
 * downloaded locally.
 */
fun CMRetoucherBackendPhoto.toCMPhoto(): CMPhoto {
    return CMPhoto().apply {
        width = this@toCMPhoto.width.toIntOrNull() ?: 0
        height = this@toCMPhoto.height.toIntOrNull() ?: 0
        orderId = this@toCMPhoto.orderId
        name = this@toCMPhoto.fname
        source = CMPhotoSource.REMOTE_RETOUCHER_BACK.dtoName
        uploadStateJpgBack = CMPhoto.UploadState.OK
        // Widens the Int photoId to the Long that remotePhotoId takes.
        remotePhotoId = this@toCMPhoto.photoId.toLong()
        photoBakId = this@toCMPhoto.photoBakId
        cmAutoBuildPath()
        // Only a numeric string parses here; anything else gives 0L, and createTime is never read.
        tokenTime = this@toCMPhoto.createDateTime.toLongOrNull() ?: 0L
        // A null sign becomes "" both here and in remoteSign below, so the two always match.
        backUploadEtag = this@toCMPhoto.img.sign ?: ""
        tagId = this@toCMPhoto.tagId.toString()
        uploadUid = this@toCMPhoto.uid
        hasDownloadOriginalPhoto = false
        // These safe calls do nothing when photoAnomalyDetectionField is null, and then faceRate
        // is dropped.
        photoAnomalyDetectionField?.isDetected = true
        photoAnomalyDetectionField?.faceRatioNew = this@toCMPhoto.faceRate
        forceNoAiFix = this@toCMPhoto.forceNoAiFix
        photoRemoteImg = CMPhotoRemoteImgField(
            remoteExif = this@toCMPhoto.img.exif,
            remoteFailover = this@toCMPhoto.img.failover,
            remotePath = this@toCMPhoto.img.path,
            remotePrimary = this@toCMPhoto.img.primary,
            remoteS1080 = this@toCMPhoto.img.s1080,
            remoteS1920 = this@toCMPhoto.img.s1920,
            remoteS375 = this@toCMPhoto.img.s375,
            remoteSign = this@toCMPhoto.img.sign ?: ""
        )
    }
}

/**
 * Pairs the converted photo with a user built from uid and nickname, with a fixed 0 as the first
 * argument.
 */
fun CMRetoucherBackendPhoto.toCMPhotoUserInfoWrapper(): CMPhotoUserInfoWrapperData {
    return CMPhotoUserInfoWrapperData(
        this.toCMPhoto(),
        CMUserInfoBean(
            0, this.uid, this.nickname
        )
    )
}
