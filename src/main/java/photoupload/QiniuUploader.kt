/*
 * Uploads local files to Qiniu cloud storage through one shared UploadManager and turns each SDK
 * ResponseInfo into an UploadEntity carrying a status code, message or exception. uploadPhoto runs
 * a blocking syncPut on the IO dispatcher with options that forward progress to the caller and
 * poll the photo database for cancellation. uploadFile does the same blocking put without
 * progress, cancellation or CRC checking. Both share the lazily built manager, so its chunking,
 * timeouts, resume recorder and zone settings apply to every upload.
 */
package photoupload

import android.util.Log
import com.qiniu.android.common.AutoZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.persistent.FileRecorder
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.tagUploadPhoto
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.upload.auth.Qiniu
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

/**
 * 通过七牛 SDK 上传照片和文件
 */
object QiniuUploader {

    /** 七牛UploadManager（懒加载，线程安全） */
    private val managerLazy: UploadManager by lazy { createUploadManager() }

    /**
     * 构建上传配置
     * 设置进度回调和取消信号
     */
    private fun buildOptions(
        orderId: String,
        uploadType: CMPhoto.UploadType,
        uploadEntity: UploadEntity,
        photoId: Long,
        uploadingPhoto: CMPhoto,
        uploadListener: ((progress: Float, uploadingPhoto: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)?
    ): UploadOptions {
        // The progress handler and cancellation signal are bound to this one photo, and checkCrc
        // true asks the SDK to verify the uploaded data's CRC.
        return UploadOptions(
            /* params = */ emptyMap(),
            /* mimeType = */ null,
            /* checkCrc = */ true,
            /* progressHandler = */ { key, percent ->
                notifyProgress(uploadListener, uploadingPhoto, uploadType, uploadEntity, key, percent)
            },
            /* cancellationSignal = */ PhotoCancelSignal(uploadType, orderId, photoId)
        )
    }

    /**
     * 通知进度变化
     */
    private fun notifyProgress(
        uploadListener: ((progress: Float, uploadingPhoto: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)?,
        uploadingPhoto: CMPhoto,
        uploadType: CMPhoto.UploadType,
        uploadEntity: UploadEntity,
        key: String,
        percent: Double
    ) {
        // Only the percent, narrowed to Float, reaches the listener; the key is not passed on, and
        // nothing happens when no listener was given.
        uploadListener?.invoke(percent.toFloat(), uploadingPhoto, uploadType, uploadEntity)
    }

    /**
     * Answers the SDK's cancellation polls by reading this photo's upload state from the local
     * database, at most one query per 100 ms.
     */
    private class PhotoCancelSignal(
        private val uploadType: CMPhoto.UploadType,
        private val orderId: String,
        private val photoId: Long
    ) : UpCancellationSignal {
        /**
         * Starts at 0, so the first poll always reaches the database.
         */
        private var lastCheckedAt: Long = 0

        /**
         * A poll within 100 ms of the last query returns false rather than the previous answer.
         * With a query at t=1000, a poll at t=1050 returns false without a query, and one at
         * t=1120 queries again.
         */
        override fun isCancelled(): Boolean {
            // 节流：避免高频查询
            if (System.currentTimeMillis() - lastCheckedAt < 100) return false
            val dao = CMDataBase.getInstance().photoDao()
            val cancelled = when (uploadType) {
                CMPhoto.UploadType.JPG_BACK -> {
                    val state = dao.backUploadState(orderId, photoId)
                    // Cancelled only when a state row exists, the back JPG state is still NOPE and
                    // its cancel flag is set; a missing row counts as not cancelled.
                    state != null && state.uploadStateJpgBack == CMPhoto.UploadState.NOPE &&
                        state.isUploadBackCancel()
                }
                CMPhoto.UploadType.JPG_LIVE -> {
                    val state = dao.liveUploadState(orderId, photoId)
                    // The live JPG uses the same rule on its own fields; any other upload type is
                    // never cancelled.
                    state != null && state.uploadStateJpgLive == CMPhoto.UploadState.NOPE &&
                        state.isUploadCancelLive()
                }
                else -> false
            }
            // The timestamp is taken after the query, so the 100 ms window counts from when the
            // database answered.
            lastCheckedAt = System.currentTimeMillis()
            return cancelled
        }
    }

    /**
     * 创建七牛UploadManager
     */
    private fun createUploadManager(): UploadManager {
        // The setting qiniu.uc.host (e.g. http://localhost:8361) points the zone query, and so the upload hosts it
        // names, at a storage on this machine, over http; without it the SDK asks its own zone server over https.
        val ucHost: String? = System.getProperty("qiniu.uc.host")
        // With 512 KiB chunks and a 1 MiB threshold, a 3 MiB file goes up in 6 chunks, while a
        // file of 1 MiB or less is sent in one put. retryMax 0 reports a failed request at once.
        // The recorder keeps resume state in the system temp directory, the parent of a freshly
        // created temp file.
        val configuration = Configuration.Builder()
            .chunkSize(512 * 1024)        //上传分块大小
            .putThreshhold(1024 * 1024)    //分块上传时的判断大小,大于该size执行分块上传
            .connectTimeout(10)           //连接超时10秒
            .useHttps(ucHost == null)     //使用https
            .responseTimeout(60)          //服务器响应超时60秒
            .retryMax(0)                  //禁用SDK内部重试
            .recorder(FileRecorder(File.createTempFile("photo_upload", ".tmp").parent))  //记录上传进度文件
            .zone(AutoZone().apply { ucHost?.let { setUcServer(it) } })
            .build()

        return UploadManager(configuration)
    }

    /**
     * 上传照片
     *
     * @param uploadKey 七牛文件key
     * @param qiniu 七牛认证信息
     * @param localPath 本地文件路径
     * @param orderId 订单ID
     * @param uploadType 上传类型
     * @param photoId 照片ID
     * @param uploadingPhoto 正在上传的照片对象
     * @param uploadListener 上传进度监听器
     * @return UploadEntity 上传结果
     */
    suspend fun uploadPhoto(
        uploadKey: String,
        qiniu: Qiniu,
        localPath: String,
        orderId: String,
        uploadType: CMPhoto.UploadType,
        photoId: Long,
        uploadingPhoto: CMPhoto,
        uploadListener: ((progress: Float, uploadingPhoto: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)?
    ): UploadEntity {
        // Created before the upload so the progress listener receives the same object that is
        // finally returned.
        val uploadEntity = UploadEntity()

        // 在IO线程中执行同步上传
        val respInfo: ResponseInfo = withContext(Dispatchers.IO) {
            val uploadManager: UploadManager = managerLazy
            val options = buildOptions(orderId, uploadType, uploadEntity, photoId, uploadingPhoto, uploadListener)
            // syncPut blocks until the upload succeeds, fails or is stopped by PhotoCancelSignal,
            // so it has to stay inside the IO context.
            uploadManager.syncPut(localPath, uploadKey, qiniu.token, options)
        }

        try {
            when {
                // Checked in this order: success keeps the SDK status; cancellation becomes 202
                // with the SDK error text; every other outcome keeps the SDK status with a fixed
                // user message and is logged with the raw response.
                respInfo.isOK -> {
                    // 上传成功
                    uploadEntity.status = respInfo.statusCode
                }
                respInfo.isCancelled -> {
                    // 上传取消
                    uploadEntity.status = 202 // 用户取消异常
                    uploadEntity.message = respInfo.error
                }
                else -> {
                    // 其他网络错误
                    uploadEntity.status = respInfo.statusCode
                    uploadEntity.message = "网络不稳定,上传出错"

                    val response = respInfo.response
                    Log.e("CMPhotoQiNiuUpload", "七牛sdk上传失败， info: $respInfo,\r\n info.response: $response".tagUploadPhoto())
                }
            }
        } catch (e: SocketTimeoutException) {
            // Exceptions raised while mapping the result are recorded instead of rethrown: a
            // socket timeout as 10030, anything else as 201.
            uploadEntity.status = 10030 // 连接超时异常
            uploadEntity.exception = e
        } catch (e: Exception) {
            uploadEntity.status = 201
            uploadEntity.exception = e
        }

        return uploadEntity
    }

    /**
     * 上传文件（无回调、无进度）
     *
     * @param uploadKey 七牛文件key
     * @param qiniu 七牛认证信息
     * @param localPath 本地文件路径
     * @return UploadEntity 上传结果
     */
    suspend fun uploadFile(
        uploadKey: String,
        qiniu: Qiniu,
        localPath: String
    ): UploadEntity {
        val uploadEntity = UploadEntity()

        // 在IO线程中执行同步上传
        val respInfo: ResponseInfo = withContext(Dispatchers.IO) {
            // This is the same manager uploadPhoto uses, so chunking, timeouts and the resume
            // recorder apply here too.
            val uploadManager: UploadManager = managerLazy

            // 不设置进度回调和取消信号
            val options = UploadOptions(
                /* params = */ null,
                /* mimeType = */ null,
                /* checkCrc = */ false,  // 禁用 CRC 校验
                /* progressHandler = */ null,  // 不使用进度回调
                /* cancellationSignal = */ null  // 不使用取消信号
            )

            // With no cancellation signal, this code cannot stop the put once it has started.
            uploadManager.syncPut(localPath, uploadKey, qiniu.token, options)
        }

        try {
            when {
                // The mapping matches uploadPhoto's: success keeps the status, cancellation
                // becomes 202 with the SDK error, and other failures keep the status with a fixed
                // message and a log line.
                respInfo.isOK -> {
                    // 上传成功
                    uploadEntity.status = respInfo.statusCode
                }
                respInfo.isCancelled -> {
                    // 上传取消
                    uploadEntity.status = 202
                    uploadEntity.message = respInfo.error
                }
                else -> {
                    // 其他网络错误
                    uploadEntity.status = respInfo.statusCode
                    uploadEntity.message = "网络不稳定,上传出错"

                    val response = respInfo.response
                    Log.e("CMPhotoQiNiuUpload", "七牛sdk上传失败， info: $respInfo,\r\n info.response: $response".tagUploadPhoto())
                }
            }
        } catch (e: SocketTimeoutException) {
            uploadEntity.status = 10030
            uploadEntity.exception = e
        } catch (e: Exception) {
            uploadEntity.status = 201
            uploadEntity.exception = e
        }

        // Every mapped outcome is returned as an entity, and callers tell them apart by status.
        return uploadEntity
    }
}
