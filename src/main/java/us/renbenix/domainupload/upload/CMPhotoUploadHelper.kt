/*
 * Uploads one locally stored photo in one of three forms (live JPG, back JPG or raw), registers it
 * with the backend API and records each state change in the local photo table. uploadPhoto loads
 * the row, picks the source file by type and hashes it. For non-raw types it waits briefly for
 * anomaly detection, then reloads the row and builds a base request. A cold flow then marks the
 * row uploading, fetches upload authorization, pushes the file through CommonPhotoUploader,
 * registers the result with the API, writes the success state and deletes the local JPG. An
 * exception inside the flow ends in its catch, which either resets the state (cancel) or marks the
 * upload failed.
 */
package us.renbenix.domainupload.upload

import androidx.sqlite.db.SimpleSQLiteQuery
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import hash2.FileKeyGenerator
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.lib.api.awaitWithToast
import us.renbenix.pat360.obverio.lib.api.bean.upload.photographer.CMPhotoUploadRequest
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity

object CMPhotoUploadHelper {
    /**
     * 上传时异常类型
     */
    private sealed class UploadException(message: String) : Exception(message) {

        class UploadFailedException(message: String) :
            UploadException(message)

        /**
         * This is the one exception the catch treats as a user cancel, resetting the state to NOPE
         * instead of marking the upload failed.
         */
        class UploadCanceledException(message: String) :
            UploadException(message)
    }

    /**
     * Suspends until the whole upload finishes. Errors inside the flow are absorbed by its catch,
     * so those never reach the caller, but errors before the flow starts, such as while hashing
     * the file, propagate.
     */
    suspend fun uploadPhoto(
        photoId: Long,
        uploadType: CMPhoto.UploadType,
        uploadListener: (progress: Float, cmPhoto: CMPhoto, uploadType: CMPhoto.UploadType, result: UploadEntity) -> Unit
    ) {
        // A missing row ends the call with no state written.
        var photo = CMDataBase.getInstance().photoDao().select(photoId) ?: return
        // Runs before effectPath, jpgBackPath and dstPath are read below.
        CMContext.autoBuildPath(photo)

        val file = when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> File(photo.effectPath)
            CMPhoto.UploadType.JPG_BACK -> File(photo.jpgBackPath)
            CMPhoto.UploadType.RAW -> File(photo.dstPath)
        }
        // This key is sent to fetchUploadAuth and used as the request's first etag; the final etag
        // is replaced by the key the server returns.
        val sha1 = with(FileKeyGenerator) { file.keyOfFile() }

        if (uploadType != CMPhoto.UploadType.RAW) {
            recognizePhotoDetection(photoId)
        }

        // The row is read again because detection may have written photoAnomalyDetectionField
        // during the wait; if the row is gone by now, nothing is uploaded.
        photo = CMDataBase.getInstance().photoDao().select(photoId) ?: return
        AppLogger.info("ksahfkjsfa", "photoName = ${photo.name}, faceRate = ${photo.photoAnomalyDetectionField?.faceRatioNew}")
        // Not yet detected gives 0; detected with a null ratio yields null here, which the request
        // turns into -1f.
        val faceRate = if (photo.photoAnomalyDetectionField?.isDetected == true) {
            photo.photoAnomalyDetectionField?.faceRatioNew
        } else {
            0.0f
        }


        // Zero or unparsable fields get defaults: tokenTime 0 becomes the current time, width or
        // height 0 becomes 100, and a non-numeric tagId becomes 0. Size, width, height and etag
        // may be overridden later from the photo detail row.
        val initialRequestEntity = CMPhotoUploadRequest(
            createDateTime = if (photo.tokenTime != 0L) photo.tokenTime else System.currentTimeMillis(),
            etag = sha1,
            ext = file.extension,
            fileName = photo.name,
            height = if (photo.height != 0) photo.height.toLong() else 100,
            size = photo.objectSize.toLong(),
            tagID = photo.tagId.toIntOrNull() ?: 0,
            width = if (photo.width != 0) photo.width.toLong() else 100,
            faceRate = faceRate ?: -1f,
            forceNoAiFix = when (uploadType) {
                CMPhoto.UploadType.JPG_LIVE -> photo.forceNoAiFix
                CMPhoto.UploadType.JPG_BACK -> photo.forceNoAiFixBack
                // RAW reuses the back flag, the same as JPG_BACK.
                CMPhoto.UploadType.RAW -> photo.forceNoAiFixBack
            }
        )

        val orderId = photo.orderId
        // Shadows the photoId parameter; every later use, including inside the flow, reads the
        // row's value.
        val photoId = photo.photoId

        var uploadKey = ""

        // Written in the first flow stage and read with !! by later stages, which run only after
        // that stage emits. existKey wins when non-empty, otherwise uploadKey is used; if the
        // chosen key is null, the !! throws and the catch marks the upload failed.
        var externalKey: String? = null


        // 定义上传流程，使用 flow 处理异步操作
        val flow = (flow {
            // Marked before authorization, so a failed auth call still passes through UPLOADING
            // before the catch writes the final state.
            markUploading(photoId, uploadType)
            val uploadAuthResponse = CommonPhotoUploader.fetchUploadAuth(sha1, orderId)

            // A null auth response becomes a plain Exception, which the catch treats as a failure,
            // not a cancel.
            val result = uploadAuthResponse ?: throw Exception()
            uploadKey = result.existKey ?: ""
            externalKey = if (result.existKey.isNullOrEmpty()) result.uploadKey else result.existKey

            emit(result)
        }.map { uploadAuthResponse ->

            val aliUploadResult = CommonPhotoUploader.uploadAlbumPhoto(
                uploadAuthResponse,
                file.absolutePath,
                orderId,
                uploadType,
                photoId,
                photo,
                uploadListener
            )
            // A 202 from any service counts as a cancel and is checked first, so a 202 next to a
            // failing status still ends as a cancel. Null results pass both checks.
            if (aliUploadResult.any { (_, result) ->
                    result?.status == 202
                }) {
                throw UploadException.UploadCanceledException("Upload canceled by user")
            }
            if (aliUploadResult.any { (_, result) ->
                    result != null && result.status != 200
                }) {
                throw UploadException.UploadFailedException("Upload failed for one or more services")
            }
            UploadEntity()
        }).distinctUntilChanged().map {
            // 上传到后台
            val photoDetail = CMDataBase.getInstance().photoDetailDao().select(photoId)
            // Missing or unparsable detail values parse to 0, and each 0 keeps the matching value
            // from the base request.
            val fileSizeBytes = parseFileSize(photoDetail?.autoFileSize)
            val (pWidth, pHeight) = parseResolution(photoDetail?.autoResolution)

            // 2. 构建最终的请求对象
            val finalUploadRequest = initialRequestEntity.copy(
                etag = externalKey!!,
                size = if (fileSizeBytes != 0L) fileSizeBytes else initialRequestEntity.size,
                width = if (pWidth != 0) pWidth.toLong() else initialRequestEntity.width,
                height = if (pHeight != 0) pHeight.toLong() else initialRequestEntity.height
            )

            // 3. 根据类型进行分发处理
            when (uploadType) {
                CMPhoto.UploadType.JPG_LIVE -> {
                    // A remotePhotoId of 0 or less means a first upload that returns a new remote
                    // id. Otherwise the existing remote photo is replaced and this stage yields
                    // null; a replace response without an id throws UploadFailedException.
                    if (photo.remotePhotoId <= 0)
                        uploadToJpgLive2(orderId, finalUploadRequest) ?: throw Exception("Upload to JPG Live failed")
                    else {
                        replaceUploadRemote(orderId, finalUploadRequest, photo.remotePhotoId, uploadType)
                        null
                    }
                }
                CMPhoto.UploadType.JPG_BACK,
                CMPhoto.UploadType.RAW -> uploadToBackend2(orderId, finalUploadRequest) ?: throw Exception("Upload to Backend failed")
            }

        }.onEach {
            // A positive id records a new upload. Null, zero or negative ids all take the
            // replace-success branch, which stores only the key.
            if ((it ?: 0L) > 0L) {
                markUploadSucceeded(photoId, uploadType, it, externalKey!!)
            }
            // 替换上传没有新的 remotePhotoId，只更新替换上传成功的状态
            else CMDataBase.getInstance().photoDao().replaceUploadToJpgLiveSuccess(photoId, externalKey!!)
        }.onEach {
            // Runs only after the success state has been written. The RAW source file is kept on
            // disk.
            if (uploadType != CMPhoto.UploadType.RAW)
                file.delete()
        }.catch { e ->
            AppLogger.error("CMPhotoUploadHelper", "上传失败，原因: ${e.message}", e)
            // After handling, the flow completes normally, so uploadPhoto returns without an
            // exception.
            when (e) {
                is UploadException.UploadCanceledException -> {
                    resetUploadState(photoId, uploadType)
                }
                else -> {
                    markUploadFailed(photoId, uploadType)
                }
            }
        }
        flow.collect()
    }

    /**
     * Polls at most 50 times with a 100 ms delay each, about 5 seconds in all. The delay also runs
     * after detection succeeds, so every call waits at least 100 ms. On timeout it simply returns,
     * and uploadPhoto sends faceRate 0.
     */
    private suspend fun recognizePhotoDetection(photoId: Long) {
        // 尝试识别废片,如果超过5秒则跳过
        AppLogger.info("CMPhotoUploadHelper", "等待废片识别完成，photoId = $photoId")
        // The query is built once and re-executed on each pass.
        val cmPhotoQuery = CMPhotoQueryExtensions
            .query("is_detected")
            .andPhotoId(photoId.toString())
            .build()
        var isDetected = false
        var index = 0
        withContext(Dispatchers.IO) {
            while (!isDetected && index < 50) {
                val cmPhoto =
                    CMDataBase.getInstance().photoDao().getPhotoList(
                        SimpleSQLiteQuery(
                            cmPhotoQuery.sql,
                            cmPhotoQuery.args
                        )
                    ).firstOrNull()
                isDetected = cmPhoto?.photoAnomalyDetectionField?.isDetected == true
                AppLogger.info(
                    "CMPhotoUploadHelper",
                    "废片识别状态：${isDetected}, photoId = $photoId"
                )
                delay(100L)
                index++
            }
        }
    }

    /**
     * JPG_BACK and RAW share one state column, so resetting either clears the same field.
     */
    private suspend fun resetUploadState(photoId: Long, uploadType: CMPhoto.UploadType) {
        when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> {
                CMDataBase.getInstance().photoDao().updateUploadStateJpgLive(photoId, CMPhoto.UploadState.NOPE)
            }

            CMPhoto.UploadType.JPG_BACK,
            CMPhoto.UploadType.RAW -> {
                CMDataBase.getInstance().photoDao().updateJpbBackUploadStateSuspend(photoId, CMPhoto.UploadState.NOPE)
            }
        }
    }

    private suspend fun markUploadFailed(photoId: Long, uploadType: CMPhoto.UploadType) {
        when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> {
                CMDataBase.getInstance().photoDao().uploadToJpgLiveFailed(photoId)
            }

            CMPhoto.UploadType.JPG_BACK,
            CMPhoto.UploadType.RAW -> {
                CMDataBase.getInstance().photoDao().uploadToBackendFailed(photoId)
            }
        }
    }

    /**
     * A null remotePhotoId writes nothing. Only JPG_LIVE stores the remote id; JPG_BACK and RAW
     * both record only the key through the same DAO call.
     */
    private suspend fun markUploadSucceeded(
        photoId: Long,
        uploadType: CMPhoto.UploadType,
        remotePhotoId: Long?,
        remoteETag: String
    ) {
        if (remotePhotoId == null) return
        when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> {
                CMDataBase.getInstance().photoDao()
                    .uploadToJpgLiveSuccess(
                        photoId,
                        remoteETag,
                        remotePhotoId
                    )
            }

            CMPhoto.UploadType.JPG_BACK ->
                CMDataBase.getInstance().photoDao()
                    .uploadToBackendSuccess(
                        photoId,
                        remoteETag
                    )

            CMPhoto.UploadType.RAW ->
                CMDataBase.getInstance().photoDao()
                    .uploadToBackendSuccess(
                        photoId,
                        remoteETag
                    )
        }
    }

    /**
     * JPG_BACK and RAW both set the backend column, matching the pairing used in resetUploadState
     * and markUploadFailed.
     */
    private suspend fun markUploading(photoId: Long, uploadType: CMPhoto.UploadType) {
        when (uploadType) {
            CMPhoto.UploadType.JPG_LIVE -> CMDataBase.getInstance().photoDao().updateUploadStateJpgLive(
                photoId,
                CMPhoto.UploadState.UPLOADING
            )

            CMPhoto.UploadType.JPG_BACK -> CMDataBase.getInstance().photoDao().updateUploadStateBackend(
                photoId,
                CMPhoto.UploadState.UPLOADING
            )

            CMPhoto.UploadType.RAW -> CMDataBase.getInstance().photoDao().updateUploadStateBackend(
                photoId,
                CMPhoto.UploadState.UPLOADING
            )
        }
    }

    /**
     * Returns null when the response or its photoId is missing; the caller turns that null into an
     * exception.
     */
    private suspend fun uploadToJpgLive2(
        orgId: String,
        uploadRequest: CMPhotoUploadRequest
    ): Long? {
        val repoResult =
            CMApi.api.uploadToJpgLive(orgId, uploadRequest).awaitLogged()
        return repoResult?.photoId
    }

    private suspend fun replaceUploadRemote(
        orderId: String,
        uploadRequest: CMPhotoUploadRequest,
        remotePhotoId: Long,
        uploadType: CMPhoto.UploadType
    ): Long {
        // uploadPhoto calls this only for JPG_LIVE, so the JPG_BACK/RAW branch is not reached from
        // there.
        val repoResult =
            when (uploadType) {
                CMPhoto.UploadType.JPG_LIVE -> CMApi.api.replaceUploadToJpgLive(
                    orderId,
                    remotePhotoId,
                    uploadRequest
                ).awaitLogged()

                CMPhoto.UploadType.JPG_BACK,
                CMPhoto.UploadType.RAW -> CMApi.api.replaceUploadToJpgBack(
                    orderId,
                    remotePhotoId,
                    uploadRequest
                ).awaitLogged()
            }
        return repoResult?.photoId ?: throw UploadException.UploadFailedException("替换上传失败，remotePhotoId is null")
    }

    private suspend fun uploadToBackend2(
        orgId: String,
        uploadRequest: CMPhotoUploadRequest
    ): Long? {
        val repoResult = CMApi.api.uploadToBackend(orgId, uploadRequest).awaitWithToast()
        return repoResult?.photoId
    }

    /**
     * 解析文件大小字符串并转换为字节
     * 支持格式: 3.75MB, 2.1MB, 1.34MB, 3MB 等
     */
    private fun parseFileSize(sizeStr: String?): Long {
        if (sizeStr.isNullOrBlank()) return 0L
        return try {
            val upper = sizeStr.trim().uppercase()
            // 提取数字部分（支持小数点）
            val numberPart = upper.replace(Regex("[^0-9.]"), "")
            val number = numberPart.toDoubleOrNull() ?: return 0L
            
            // 判断单位
            when {
                upper.endsWith("K") || upper.endsWith("KB") -> {
                    (number * 1024).toLong()
                }
                upper.endsWith("M") || upper.endsWith("MB") -> {
                    (number * 1024 * 1024).toLong()
                }
                upper.endsWith("G") || upper.endsWith("GB") -> {
                    (number * 1024 * 1024 * 1024).toLong()
                }
                else -> number.toLong()
            }
        } catch (e: Exception) {
            AppLogger.error("CMPhotoUploadHelper", "解析文件大小失败: $sizeStr", e)
            0L
        }
    }

    /**
     * 解析分辨率字符串
     * 支持格式: "4624 x 3468" 或 "4624x3468" 或 "4624×3468"
     */
    private fun parseResolution(resolutionStr: String?): Pair<Int, Int> {
        if (resolutionStr.isNullOrBlank()) return Pair(0, 0)
        return try {
            val cleaned = resolutionStr.trim()
            // 支持多种分隔符: x, X, ×
            val parts = cleaned.split(Regex("\\s*[xX×]\\s*"))
            if (parts.size == 2) {
                val width = parts[0].trim().toIntOrNull() ?: 0
                val height = parts[1].trim().toIntOrNull() ?: 0
                Pair(width, height)
            } else {
                Pair(0, 0)
            }
        } catch (e: Exception) {
            AppLogger.error("CMPhotoUploadHelper", "解析分辨率失败: $resolutionStr", e)
            Pair(0, 0)
        }
    }
}
