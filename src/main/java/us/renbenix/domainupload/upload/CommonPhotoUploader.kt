/*
 * Uploads one local photo or file to Aliyun and to Qiniu at the same time, sending it to each
 * provider only when the upload auth response has a token for that provider. fetchUploadAuth gets
 * that auth response from CMApi, and callers pass it into the upload methods. Results are returned
 * in a map with the keys "Ali" and "QINIU", and a provider with no token maps to null. Photo
 * uploads also combine the two providers' progress into one reported rate.
 */
package us.renbenix.domainupload.upload

import app.upload.AliyunUploader
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import photoupload.QiniuUploader
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.lib.api.bean.upload.auth.CMUploadAuthResponseEntity
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoCommonUploader

object CommonPhotoUploader : CMIPhotoCommonUploader {



    /**
     * Returns null when awaitLogged gives no response, so callers must check for null before
     * uploading.
     */
    suspend fun fetchUploadAuth(eTag:String, orderId:String):CMUploadAuthResponseEntity?{
        return CMApi.api.getPhotoUploadAuthNew(eTag,orderId).awaitLogged()
    }

    override suspend fun uploadAlbumPhoto(
        entity: CMUploadAuthResponseEntity,
        localPath: String,
        orderId: String,
        uploadType: CMPhoto.UploadType,
        photoId: Long,
        uploadingPhoto: CMPhoto,
        uploadListener: ((rate: Float,
                          transCode: CMPhoto,
                          uploadType: CMPhoto.UploadType,
                          uploadEntity: UploadEntity) -> Unit)?
    ): Map<String, UploadEntity?> = coroutineScope {
        // Holds the latest rate from each provider; both callbacks read both values to build the
        // combined rate.
        var uploadProgressA = 0F
        var uploadProgressB = 0F
        // For example, with both tokens, Ali at 0.5 and Qiniu at 1.0 report 0.75; with only Ali,
        // Qiniu stays at 0, so Ali's own rate is reported.
        var uploaderCount = 1
        val aliResultDeferred: Deferred<UploadEntity?>?
        val qiniuResultDeferred: Deferred<UploadEntity?>?
        // 如果都非空，进度除以2，否则除以1
        if (entity.ali != null && entity.qiniu != null)
            uploaderCount = 2
        // Both async blocks start at once, and if either throws, coroutineScope cancels the other
        // and rethrows.
        aliResultDeferred = async {
            val token = entity.ali ?: return@async null
            return@async AliyunUploader.uploadPhoto(
                entity.uploadKey,
                token, localPath,
                orderId, uploadType,
                photoId, uploadingPhoto
            ) { rate, ctt, pt, _ ->
                uploadProgressA = rate
                // The listener gets a new empty UploadEntity, and the callback's fourth argument
                // is dropped.
                uploadListener?.invoke((uploadProgressA + uploadProgressB) / uploaderCount, ctt, pt, UploadEntity())
            }
        }
        qiniuResultDeferred = async {
            val token = entity.qiniu ?: return@async null
            return@async QiniuUploader.uploadPhoto(
                entity.uploadKey,
                token, localPath,
                orderId, uploadType,
                photoId, uploadingPhoto
            ) { rate, ctt, pt, _ ->
                uploadProgressB = rate
                uploadListener?.invoke((uploadProgressA + uploadProgressB) / uploaderCount, ctt, pt, UploadEntity())
            }
        }
        // Waits for both uploads, so both keys are always in the map.
        return@coroutineScope mapOf(
            "Ali" to aliResultDeferred.await(),
            "QINIU" to qiniuResultDeferred.await())
    }

    /**
     * Same two-provider split as uploadAlbumPhoto, but with no progress reporting and no order or
     * photo data.
     */
    override suspend fun uploadFile(
        entity: CMUploadAuthResponseEntity,
        localPath: String
    ): Map<String, UploadEntity?> = coroutineScope {
        val aliResultDeferred: Deferred<UploadEntity?>?
        val qiniuResultDeferred: Deferred<UploadEntity?>?
        aliResultDeferred = async {
            val token = entity.ali ?: return@async null
            return@async AliyunUploader.uploadFile(
                entity.uploadKey,
                token, localPath)
        }
        qiniuResultDeferred = async {
            val token = entity.qiniu ?: return@async null
            return@async QiniuUploader.uploadFile(
                entity.uploadKey,
                token, localPath)
        }
        return@coroutineScope mapOf(
            "Ali" to aliResultDeferred.await(),
            "QINIU" to qiniuResultDeferred.await())
    }

}
