/*
 * Uploads one local file to an OSS bucket with STS temporary credentials and exposes the upload as
 * a Flow of UploadProgress. progressFlow passes the stored fields to uploadFlow. uploadFlow builds
 * the client and request at call time and starts the asynchronous put only when the flow is
 * collected. Inside callbackFlow, the progress callback sends percentages. UploadCallback sends
 * Complete, Idle on cancellation, or Failure. An IO coroutine closes the channel when the task
 * ends. awaitClose cancels the OSS task if collection stops first.
 */
package oss.upload

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import upload.auth.AliAuth as UploadRequest
import upload4.UploadProgress
import upload4.UploadTask

/**
 * 阿里云OSS上传任务实现类，实现UploadTask
 */
class OssUploadTask : UploadTask<UploadRequest> {

    /**
     * The constructor sets these values, and progressFlow reads them on each call; uploadKey
     * becomes the object key inside the bucket.
     */
    private val context: Context
    private val request: UploadRequest
    private val uploadKey: String
    private val filePath: String

    constructor(
        context: Context,
        uploadRequest: UploadRequest,
        uploadKey: String,
        filePath: String
    ) {
        this.context = context
        this.request = uploadRequest
        this.uploadKey = uploadKey
        this.filePath = filePath
    }

    /**
     * 实现阿里云OSS上传任务
     */
    private fun uploadFlow(
        uploadKey: String,
        uploadRequest: UploadRequest,
        filePath: String
    ): @JvmSuppressWildcards Flow<UploadProgress> {
        // Client and request are created when progressFlow is called, not when the flow is
        // collected.
        val endpoint = uploadRequest.endpoint
        val region = uploadRequest.region
        val accessKeyId = uploadRequest.accessKeyId
        val accessKeySecret = uploadRequest.accessKeySecret
        val securityToken = uploadRequest.securityToken
        val stsToken = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        val ossClient = OSSClient(context, endpoint, stsToken)
        ossClient.setRegion(region)
        val putObjectRequest = PutObjectRequest(uploadRequest.bucket, uploadKey, filePath)
        // Progress uses integer math: 512 of 2048 bytes gives 51200 / 2048 = 25; trySend drops a
        // value instead of suspending when the buffer is full.
        return callbackFlow {
            // 设置进度回调
            putObjectRequest.setProgressCallback { request: PutObjectRequest?, currentSize: Long, totalSize: Long ->
                trySend(
                    UploadProgress.Progress(((currentSize * 100) / totalSize).toInt())
                )
            }

            // asyncPutObject returns at once; results arrive later through UploadCallback, which
            // sends into this producer scope.
            val task = ossClient.asyncPutObject(
                putObjectRequest,
                UploadCallback(this)
            )

            // 任务结束后关闭通道
            launch(Dispatchers.IO) {
                // waitUntilFinished blocks, so it runs on Dispatchers.IO; closing afterwards lets
                // collection end once the task is done.
                task.waitUntilFinished()
                close()
            }

            // 流关闭时取消任务
            awaitClose {
                // callbackFlow requires awaitClose to keep the producer open; this also cancels
                // the upload when the collector stops early.
                task.cancel()
            }
        }
    }

    override fun progressFlow(): @JvmSuppressWildcards Flow<UploadProgress> {
        return uploadFlow(uploadKey, request, filePath)
    }

    /**
     * Maps the OSS completion callback to final UploadProgress values in the flow's channel.
     */
    private class UploadCallback(
        val channel: ProducerScope<UploadProgress>
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            channel.trySend(UploadProgress.Complete)
        }

        override fun onFailure(
            request: PutObjectRequest,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            // A cancelled request, such as one cancelled through awaitClose, reports Idle rather
            // than Failure.
            if (clientException != null && clientException.isCanceledException == true) {
                channel.trySend(UploadProgress.Idle)
                return
            }

            // Request exception
            var errorInfo: String = "Client: ${clientException?.message}, Service: ${serviceException?.message}"
            // Either exception may be null: a client-only failure yields "Client: msg, Service:
            // null, Service Error Code: Unknown service error code".
            val serviceErrorCode: String =
                serviceException?.errorCode ?: "Unknown service error code"
            errorInfo += ", Service Error Code: $serviceErrorCode"

            channel.trySend(
                UploadProgress.Failure(
                    "阿里云上传失败，错误信息：$errorInfo"
                )
            )
        }
    }
}
