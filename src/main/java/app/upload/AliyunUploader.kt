package app.upload

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.renbenix.domainupload.upload.UploadCancelChecker
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.upload.auth.Ali
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

/**
 * Aliyun OSS uploader.
 */
object AliyunUploader {

    /**
     * Upload photo to Aliyun OSS with progress and cancel check.
     *
     * @param uploadKey OSS object key
     * @param ali OSS credentials and config
     * @param localPath local file path
     * @param orderId order id used for the cancel check
     * @param uploadType upload type
     * @param photoId photo id used for the cancel check
     * @param uploadingPhoto photo for progress callback
     * @param uploadListener progress callback
     * @return UploadEntity object
     */
    suspend fun uploadPhoto(
        uploadKey: String,
        ali: Ali,
        localPath: String,
        orderId: String,
        uploadType: CMPhoto.UploadType,
        photoId: Long,
        uploadingPhoto: CMPhoto,
        uploadListener: ((Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit)?
    ): UploadEntity {
        // The returned entity's status is written only by the callbacks and the cancel check: 200
        // on success, 201 on failure, 202 on cancel.
        val entity = UploadEntity()
        val endpoint = ali.endpoint
        val region = ali.region
        val accessKeyId = ali.accessKeyId
        val accessKeySecret = ali.accessKeySecret
        val securityToken = ali.securityToken
        val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        val client = OSSClient(FwApp.sApp, endpoint, credentialProvider)
        client.setRegion(region)
        val request = PutObjectRequest(ali.bucket, uploadKey, localPath)
        // Fraction of bytes sent, e.g. 512 of 2048 gives 0.25; a totalSize of 0 gives NaN or
        // Infinity. Each call gets a fresh UploadEntity, not the returned one.
        request.setProgressCallback { _, currentSize, totalSize ->
            uploadListener?.invoke(currentSize / totalSize.toFloat(), uploadingPhoto, uploadType, UploadEntity())
        }
        val uploadTask = client.asyncPutObject(request, ProgressUploadCallback(
            uploadListener, uploadingPhoto, uploadType, entity))
        // Upload cancel check
        withContext(Dispatchers.IO) {
            val job = launch {
                while (isActive) {
                    // Checked on every round of the loop, so a cancel is noticed while the upload
                    // is still running.
                    if (UploadCancelChecker.isUploadCancelled(orderId,
                            photoId, uploadType)) {
                        // The status is set before uploadTask.cancel() so the entity reads as cancelled
                        // from this point.
                        entity.status = 202
                        uploadTask.cancel()
                    }
                    delay(100)
                }
            }
            try {
                uploadTask.waitUntilFinished()
            } finally {
                // Runs even when uploadTask.waitUntilFinished() throws, so job.cancel() is never skipped.
                job.cancel()
            }
        }
        return entity
    }

    /**
     * Upload file to Aliyun OSS.
     *
     * @param uploadKey Key of the object to be uploaded
     * @param ali OSS credentials and config
     * @param localPath File path to be uploaded
     * @return UploadEntity object
     */
    suspend fun uploadFile(uploadKey: String, ali: Ali, localPath: String): UploadEntity {
        // Same flow as uploadPhoto, without progress reports or a cancel check.
        val entity = UploadEntity()
        val endpoint = ali.endpoint
        val region = ali.region
        val accessKeyId = ali.accessKeyId
        val accessKeySecret = ali.accessKeySecret
        val securityToken = ali.securityToken
        val credentialProvider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        val client = OSSClient(FwApp.sApp, endpoint, credentialProvider)
        client.setRegion(region)
        val request = PutObjectRequest(ali.bucket, uploadKey, localPath)
        val uploadTask = client.asyncPutObject(request, StatusUploadCallback(entity))
        withContext(Dispatchers.IO) {
            uploadTask.waitUntilFinished()
        }
        return entity
    }

    /**
     * Progress upload callback.
     */
    private class ProgressUploadCallback(
        private val listener: ((Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit)?,
        private val photo: CMPhoto,
        private val type: CMPhoto.UploadType,
        private val entity: UploadEntity
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
            // clientException is nullable; null (a service-side error only) is not a cancel and
            // falls through to 201.
            if (clientException?.isCanceledException == true) {
                entity.status = 202
                return
            }
            // Every failure other than a cancel, server-side ones included, maps to 201.
            entity.status = 201
        }

        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            // Reports full progress before marking success.
            listener?.invoke(1f, photo, type, UploadEntity())
            entity.status = 200
        }
    }

    /**
     * Status upload callback.
     *
     * @param entity UploadEntity object
     */
    private class StatusUploadCallback(private val entity: UploadEntity) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
            if (clientException?.isCanceledException == true) {
                entity.status = 202
                return
            }
            entity.status = 201
        }

        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            entity.status = 200
        }
    }


}
