/*
 * Uploads one local file to Qiniu cloud storage and reports progress as a Flow of UploadProgress.
 * progressFlow builds a callbackFlow that starts a put on a lazily created UploadManager. The
 * SDK's progress callback sends Progress values, and its completion callback sends Complete, Idle
 * on cancellation, or Failure, then closes the flow. When the collector stops, a shared
 * AtomicBoolean is set, and the SDK reads it as its cancellation signal. Each collection of the
 * flow starts a new upload.
 */
package app.upload2

import com.qiniu.android.common.AutoZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.persistent.FileRecorder
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import di.DependencyLocator
import errorlog.ErrorLogger
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject
import upload4.UploadProgress
import upload4.UploadTask
import upload.auth.QiniuAuth as UploadRequest

class QiniuUploader(
    private val uploadRequest: UploadRequest,
    private val uploadKey: String,
    private val filePath: String
) : UploadTask<UploadRequest> {
    private val dependency = DependencyLocator.inject(ErrorLogger::class.java)
    /**
     * 创建上传管理器
     */
    private fun createUploadManager(): UploadManager {
        // Files over 1 MiB go up in 512 KiB chunks, with resume records kept in the temp-file
        // directory. retryMax(0) means a failure is reported at once, not retried.
        val configuration = Configuration.Builder()
            .chunkSize(512 * 1024)
            .putThreshhold(1024 * 1024)
            .connectTimeout(10)
            .useHttps(true)
            .responseTimeout(60)
            .retryMax(0)
            .recorder(
                FileRecorder(File.createTempFile("photo_upload", ".tmp").let { it.delete(); it.parent })
            )
            .zone(AutoZone())
            .build()

        return UploadManager(configuration)
    }
    /**
     * 上传管理器实例，懒加载
     */
    private val uploadManager by lazy {
        // Built on first use, so the temp-file probe and the configuration run at most once per
        // uploader, shared by every collection.
        createUploadManager()
    }

    /**
    将上传过程转换为 Flow<UploadProgress> 的流
    @param uploadKey 上传到云存储的文件对象名
    @param request 包含上传令牌的上传请求
    @param filePath 本地文件路径
    @return 表示上传进度的 Flow 流
     */
    private fun uploadFlow(
        uploadKey: String,
        request: UploadRequest,
        filePath: String,
    ): Flow<UploadProgress> = callbackFlow {
        // Read by the SDK through the cancellation-signal lambda; it is set only from awaitClose,
        // once the collector stops or the channel closes.
        val isCancelled = AtomicBoolean(false)

        // Results reach the flow only through the two lambdas passed here, which send into this
        // producer scope's channel.
        uploadManager.put(
            filePath,
            uploadKey,
            request.token,
            { key, info, json ->
                handleUploadResult(key, info, json)
            },
            UploadOptions(
                null,
                null,
                false,
                { key, percent ->
                    handleProgress(key, percent)
                },
                { isCancelled.get() })
        )

        // 当 Flow 关闭时，标记取消
        awaitClose { isCancelled.compareAndSet(false, true) }
    }

    /**
     * 处理上传结果
     */
    private fun ProducerScope<UploadProgress>.handleUploadResult(
        key: String?,
        info: ResponseInfo,
        json: JSONObject?
    ) {
        // Every branch closes the channel, which ends collection and runs awaitClose; trySend
        // returns a failure instead of throwing if the channel is already closed.
        if (info.isOK) {
            trySend(UploadProgress.Complete)
            close()
        } else if (info.isCancelled) {
            // 取消重置
            trySend(UploadProgress.Idle)
            close()
        } else {
            val errorMsg = "七牛上传失败: ${info.statusCode}, 错误信息: ${info.error}"
            trySend(UploadProgress.Failure(errorMsg))
            close()
        }
    }

    /**
     * 处理上传进度
     */
    private fun ProducerScope<UploadProgress>.handleProgress(
        key: String?,
        percent: Double
    ) {
        // toInt truncates toward zero, so a percent of 42.9 is reported as 42.
        trySend(UploadProgress.Progress(percent.toInt()))
    }


    /**
     * The returned flow is cold: no upload starts until it is collected, and each new collection
     * uploads the file again.
     */
    override fun progressFlow(): Flow<UploadProgress> {
        return uploadFlow(uploadKey, uploadRequest, filePath)
    }
}
