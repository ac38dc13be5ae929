package oss.upload

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import h6.b_2
import i6.a_2
import k6.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import m6.d_2
import m6.e_2
import model.UploadRequest
import upload4.UploadProgress
import upload4.UploadTask

/**
 * 阿里云OSS上传任务实现类，实现UploadTask
 */
class OssUploadTask : UploadTask<UploadRequest> {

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
        val endpoint = uploadRequest.endpoint
        val bucketName = uploadRequest.bucketName
        val accessKeyId = uploadRequest.accessKeyId
        val accessKeySecret = uploadRequest.accessKeySecret
        val securityToken = uploadRequest.securityToken
        val stsToken = f_2(accessKeyId, accessKeySecret, securityToken)
        val ossClient = b_2(context, endpoint, stsToken)
        ossClient.b(bucketName)
        val putObjectRequest = d_2(uploadRequest.objectKey, uploadKey, filePath)
        // The client and request above are built on each progressFlow call, but this block runs
        // anew on every collection. Progress multiplies before dividing to keep integer precision:
        // 512 of 2048 bytes gives 51200 / 2048 = 25.
        return callbackFlow {
            // 设置进度回调
            putObjectRequest.r { request: d_2?, currentSize: Long, totalSize: Long ->
                trySend(
                    UploadProgress.Progress(((currentSize * 100) / totalSize).toInt())
                )
            }

            val task = ossClient.a(
                putObjectRequest,
                UploadCallback(this)
            )

            // 任务结束后关闭通道
            launch(Dispatchers.IO) {
                // close() runs only after task.b() returns, on the IO dispatcher rather than the
                // producer coroutine.
                task.b()
                close()
            }

            // 流关闭时取消任务
            awaitClose {
                task.a()
            }
        }
    }

    override fun progressFlow(): @JvmSuppressWildcards Flow<UploadProgress> {
        return uploadFlow(uploadKey, request, filePath)
    }

    private class UploadCallback(
        val channel: ProducerScope<UploadProgress>
    ) : a_2<d_2, e_2> {

        override fun b(request: d_2, result: e_2) {
            // trySend never suspends; once the channel is closed the value is dropped, not thrown.
            channel.trySend(UploadProgress.Complete)
        }

        override fun a(
            request: d_2,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            // A cancelled upload reports Idle rather than Failure, so collectors can tell
            // cancellation from error.
            if (clientException != null && clientException.isCanceledException == true) {
                channel.trySend(UploadProgress.Idle)
                return
            }

            // Request exception
            var errorInfo: String = "Client: ${clientException?.message}, Service: ${serviceException?.message}"
            // A client-only failure has no service error code, so a fixed placeholder is shown.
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
