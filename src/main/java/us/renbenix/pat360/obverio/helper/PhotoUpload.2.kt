/*
 * Uploads a photo file to Qiniu cloud storage and reports the outcome as an UploadEntity. upload()
 * returns a cold single-item flow that computes the file's tag and asks the API for an upload
 * credential. When the server says the file is not stored yet, it calls uploadBigData, which runs
 * a blocking syncPut on the shared UploadManager. The options for that call come from
 * buildUploadOptions and buildParams, and include a progress callback and a cancellation signal
 * that polls the database. Every emitted result passes through a status check before it reaches
 * the collector.
 */
package us.renbenix.pat360.obverio.helper

import android.graphics.BitmapFactory
import android.text.TextUtils
import com.google.gson.Gson
import com.qiniu.android.common.AutoZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.persistent.FileRecorder
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.qiniu.android.utils.Crc32
import crash.CrashReporter
import errors.ErrorHandler
import etag.ETagUtils
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.LogFormatter
import logging.Logger
import process.FilterInfo
import process.ProcessInfo
import sls.SlsSettings
import timing.delayMillis
import tracking.UploadTracker
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadType
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.AuthEntity
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 上传照片工具类
 */
class PhotoUpload {

    /**
     * 上传监听器
     */
    fun interface PhotoUploadListener {
        /**
         * @param progress 进度
         * @param uploadingPhoto 正在上传的照片
         * @param uploadType 正在上传的照片的类型
         * @param uploadEntity 进度对象
         */
        fun onProgress(progress: Float, uploadingPhoto: CMPhoto, uploadType: UploadType, uploadEntity: UploadEntity)
    }


    companion object {
        /**
         * Created once on first use and shared by every PhotoUpload instance. Files up to the 1 MB
         * put threshold go up in a single request, while larger ones are sent in 512 KB chunks.
         * retryMax(0) leaves retries to the caller. The recorder keeps chunk progress in the temp
         * directory, and only the parent directory of the created temp file is used, so an
         * interrupted chunked upload can resume.
         */
        private val uploadManager: UploadManager by lazy {
            //块大小=512kb
            UploadManager(
                Configuration.Builder()
                    .chunkSize(1024 * 512)
                    .putThreshold(1024 * 1024)
                    .connectTimeout(10) // 链接超时 10秒
                    .useHttps(true) // 是否使用https上传域名
                    .responseTimeout(60) // 服务器响应超时 60秒
                    .retryMax(0)
                    .recorder(FileRecorder(
                        File.createTempFile("photo_upload", ".tmp").parent
                    )) // 分片上传时，已上传片记录器
                    .zone(AutoZone())
                    .build()
            )
        }
    }

    /**
     * Builds the form fields sent with the upload. Keys prefixed with "x:" are custom variables
     * passed to the server alongside the file. The token and key fields carry the credential and
     * the object name.
     */
    @Throws(IOException::class)
    private fun buildParams(
        photo: CMPhoto,
        orderId: String,
        eTag: String,
        tagID: String,
        localPath: String,
        authEntity: AuthEntity,
        time: Long,
        uploadType: UploadType,
        replaceETag: String,
        faceAreaRatio: Float
    ) = HashMap<String, String>().also {
        it["x:oid"] = orderId
        // Requires a logged-in user with a uid; if either is null, the !! throws a
        // NullPointerException and the upload fails before it starts.
        it["x:uid"] = CMStore.currentState().user().userInfo().getOrNull()?.uid!!
        it["x:etagid"] = eTag
        if (!TextUtils.isEmpty(tagID)) {
            it["x:tagId"] = tagID
        }
        // The CRC32 of the file contents is sent so the storage side can verify the received
        // bytes.
        val crc32 = Crc32.file(File(localPath))
        it["crc32"] = crc32.toString()
        it["token"] = authEntity.token
        // The object key is the content tag, so identical files map to the same stored object.
        it["key"] = eTag // 文件的 key
        val file = File(localPath)
        it["x:createDateTime"] = time.toString()
        it["x:size"] = file.length().toString()
        if (photo.fileType == CMPhoto.FileType.JPG.value) {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, only the image header is read and no pixel memory is
            // allocated. decodeFile then fills outWidth and outHeight.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(localPath, options)
            it["x:height"] = options.outHeight.toString()
            it["x:width"] = options.outWidth.toString()
        } else {
            // Non-JPG files report zero dimensions instead of being decoded.
            it["x:height"] = "0"
            it["x:width"] = "0"
        }
        it["x:cFixed"] = uploadType.param()
        // Live photos also carry a JSON process description built from the background name and the
        // effect name. If building it throws, the error is logged and handled, and the upload
        // continues without "x:process".
        if (uploadType === UploadType.JPG_LIVE) {
            try {
                val fentaRioDao = CMDataBase.getInstance().fentaRioDao()
                // A photo with no background record gets an empty background name.
                val bgName = fentaRioDao.selectByPhotoId(photo.photoId)?.name ?: ""
                val effectName = CMMixHelper.queryEffect(photo.mixKey).name
                val infoBo = FilterInfo(bgName, effectName)
                val to = Gson().toJson(ProcessInfo(infoBo))
                it["x:process"] = to
                CMResult.success(Unit)
            } catch (e: Throwable) {
                Logger.errorWithThrowable("CMResult", "cmRunCatching: ", e)
                ErrorHandler.handle(e)
                CMResult.failure(e)
            }

        }
        // Both an empty string and "default" mean no replacement, so "x:replaceEtag" is sent only
        // for any other value.
        if (replaceETag != "" && replaceETag != "default") {
            // 使用 replaceETag
            it["x:replaceEtag"] = replaceETag
            Logger.debug("PhotoUpload", LogFormatter.format("upload photo, set replaceETag : $replaceETag"))
        } else {
            Logger.debug("PhotoUpload", LogFormatter.format("upload photo, do not set replaceETag"))
        }
        Logger.debug("PhotoUpload", LogFormatter.format("faceAreaRatio $faceAreaRatio, fn : ${file.name}"))
        it["x:faceAreaRatio"] = faceAreaRatio.toString()
        it["x:appVersion"] = "7.4.2"
    }

    /**
     * The arguments are, in order: the params, no explicit MIME type, CRC checking enabled, a
     * progress handler and a cancellation signal. Every progress callback hands back the same
     * uploadEntity that uploadBigData later fills and returns.
     */
    @Throws(IOException::class)
    private fun buildUploadOptions(
        orderId: String,
        eTag: String,
        tagID: String,
        localPath: String,
        authEntity: AuthEntity,
        time: Long,
        uploadType: UploadType,
        replaceETag: String,
        faceAreaRatio: Float,
        uploadListener: PhotoUploadListener?,
        uploadEntity: UploadEntity,
        photoId: Long,
        uploadingPhoto: CMPhoto
    ) = UploadOptions(
        buildParams(uploadingPhoto, orderId, eTag, tagID, localPath, authEntity, time, uploadType, replaceETag, faceAreaRatio),
        null,
        true,
        { key, percent ->
            // 上传进度监听
            uploadListener?.onProgress(percent.toFloat(), uploadingPhoto, uploadType, uploadEntity)
        },
        // 上传取消信号, 最多每 100ms 查询一次数据库
        object : UpCancellationSignal {
            // Time of the last database check; starting at 0 makes the first call query
            // immediately.
            var last = 0L

            override fun isCancelled(): Boolean {
                // Throttle: for example, if a check ran at 1000 ms and the SDK asks again at 1050
                // ms, the answer is false without touching the database.
                if (System.currentTimeMillis() - last < 100) {
                    return false
                }
                val photoDao = CMDataBase.getInstance().photoDao()
                // An upload counts as cancelled only when its state is still NOPE and its cancel
                // flag is set. Other upload types, or a missing row, never cancel.
                val res = when (uploadType) {
                    UploadType.JPG_BACK -> photoDao.backUploadState(orderId, photoId)?.let {
                        it.uploadStateJpgBack == CMPhoto.UploadState.NOPE &&
                                it.isUploadBackCancel
                    }

                    UploadType.JPG_LIVE -> photoDao.liveUploadState(orderId, photoId)?.let {
                        (it.uploadStateJpgLive == CMPhoto.UploadState.NOPE &&
                                it.isUploadCancelLive)
                    }

                    else -> null
                } ?: false  //查询结果为空则为false
                // The timestamp is updated only after a real query, so skipped calls do not extend
                // the window.
                last = System.currentTimeMillis()
                return res
            }
        }
    )

    /**
     * Blocks until the SDK finishes, so it must run off the main thread. Exceptions are turned
     * into statuses instead of being thrown: the SDK status code on a normal result, 10030 on a
     * socket timeout, and 201 on any other exception. In both exception cases the exception is
     * stored on the entity.
     */
    fun uploadBigData(
        authEntity: AuthEntity,
        localPath: String,
        orderId: String,
        eTag: String,
        replaceEtag: String,
        tagID: String,
        time: Long,
        uploadType: UploadType,
        uploadListener: PhotoUploadListener?,
        faceRate: Float,
        photoId: Long,
        uploadingPhoto: CMPhoto
    ): UploadEntity {
        // Placeholder values that every path below overwrites with at least a status.
        val uploadEntity = UploadEntity(200, "OK", 999.0)
        try {
            val info = uploadManager.syncPut(
                localPath, eTag, authEntity.token,
                buildUploadOptions(
                    orderId,
                    eTag,
                    tagID,
                    localPath,
                    authEntity,
                    time,
                    uploadType,
                    replaceEtag,
                    faceRate,
                    uploadListener,
                    uploadEntity,
                    photoId,
                    uploadingPhoto,
                )
            )
            if (info.isOK) {
                uploadEntity.status = info.statusCode
            } else {
                // A non-OK SDK result is reported and logged along with the full response, and the
                // entity gets a user-facing message.
                CrashReporter.report(Throwable("photo upload failed by SDK, $uploadType, ${info.error}"))
                uploadEntity.status = info.statusCode
                uploadEntity.message = "网络不稳定,上传出错"
                Logger.error(
                    "PhotoUpload",
                    LogFormatter.format("七牛sdk上传失败， info: $info,\r\n info.response: ${info.response}")
                )
            }
        } catch (e: SocketTimeoutException) {
            CrashReporter.report(e)
            Logger.info("PhotoUpload", "upload photo SocketTimeoutException : $e")
            uploadEntity.status = 10030
            uploadEntity.exception = e
        } catch (e: Exception) {
            CrashReporter.report(e)
            Logger.debugWithThrowable("PhotoUpload", "upload photo failed : ", e)
            uploadEntity.status = 201
            uploadEntity.exception = e
        }
        return uploadEntity
    }

    /**
     * Nothing runs until the returned flow is collected. The flow then emits exactly one
     * UploadEntity or fails with an exception.
     */
    fun upload(
        faceRate: Float,
        photoId: Long,
        path: String,
        orderId: String,
        tagID: String,
        time: Long,
        uploadType: UploadType,
        uploadListener: PhotoUploadListener?,
        photoETag: String? = null,
        replaceETag: String = "",
        uploadingPhoto: CMPhoto
    ): Flow<UploadEntity> {
        Logger.debug(
            "PhotoUpload",
            LogFormatter.format(
                "开始上传照片: ${uploadingPhoto.name}, 上传类型=$uploadType, etg : $photoETag, " +
                        "replaceETag : $replaceETag, 上报至SLS：${SlsSettings.isEnabled()}"
            )
        )
        // A null or empty photoETag makes the tag be computed from the file contents; any other
        // value is used as given.
        val eTag = if (photoETag.isNullOrEmpty()) ETagUtils.fromFile(path) else photoETag
        // The auth request sits inside map, so it runs in the collector's coroutine on each
        // collection, not when upload() is called.
        val responseBody = flowOf(path)
            .map {
                val service = CMApi.apiService()
                service.getUploadAuth(eTag!!, CMStore.currentState().user().userToken(), orderId)
            }
        return responseBody.map {
            // Status 200 passes the credential on. Any other status becomes an UploadEntity
            // carrying the server's status and message.
            if (200 == it.status) {
                it.datas as AuthEntity
            } else {
                if (it.status == 401 || it.status == 405) {
                    Logger.error(
                        "PhotoUpload",
                        LogFormatter.format("服务器错误:${it.status}, $orderId, $eTag, $uploadType, ${it.message}")
                    )
                    // For 401 and 405, emitting the failure is held back by three seconds.
                    delayMillis(3000L)// 3秒间隔
                }
                UploadEntity(it.status, it.message, 999.0)
            }
        }.map {
            // The stream carries either an AuthEntity or an UploadEntity, and only an AuthEntity
            // can lead to an upload.
            if (it is AuthEntity) {
                Logger.debug("PhotoUpload", LogFormatter.format("是否开启人像精修 ${it.fixFace == 1}"))
                val auth = it
                // The server's fixFace flag is compared with the setting read from this order's
                // photo store. It is written to rxCmReducer only when the two differ.
                CMStore.getPhoto(orderId).state().settings().isFixFace().apply {
                    if (this != (auth.fixFace == 1)) {
                        CMStore.rxCmReducer.state().settings().setFixFace(auth.fixFace == 1)
                    }
                }
                // Only a file the server does not already hold is transferred. For an existing
                // one, an empty url yields status 205 and a non-empty url yields 200 without
                // uploading.
                if (!auth.exist) {
                    Logger.debug(
                        "PhotoUpload",
                        LogFormatter.format(" 照片不存在，上传新照片($uploadType) $path")
                    )
                    val entity = uploadBigData(
                        auth,
                        path,
                        orderId,
                        eTag!!,
                        replaceETag,
                        tagID,
                        time,
                        uploadType,
                        uploadListener,
                        faceRate,
                        photoId,
                        uploadingPhoto
                    )
                    // Tracking is sent only after a successful upload while SLS reporting is
                    // enabled. Tracking errors are handled and never change the result.
                    if (200 == entity.status && SlsSettings.isEnabled()) {
                        try {
                            UploadTracker.trackUpload(
                                File(path).name,
                                uploadType.toString(),
                                eTag,
                                orderId,
                                it.fixFace,
                                faceRate.toString()
                            )
                        } catch (e: Throwable) {
                            ErrorHandler.handle(e)
                        }
                    }
                    // A stored exception is rethrown, so the flow fails instead of emitting. The
                    // 10030 and 201 entities therefore never reach onEach or the collector.
                    entity.exception?.let { throw it }
                    entity
                } else {
                    if (it.url.isEmpty()) {
                        Logger.error("PhotoUpload", LogFormatter.format("Upload get auth fail!"))
                        UploadEntity(205, "上传认证获取失败", 999.0)
                    } else {
                        Logger.debug("PhotoUpload", LogFormatter.format(" 照片已存在：$eTag"))
                        UploadEntity(200, "照片已重复", 999.0)
                    }
                }
            } else it as UploadEntity
        }.onEach {
            // Runs on each emitted entity, including duplicates and auth failures, before the
            // collector receives it.
            CMPhotoUploadHelper.checkStateCodeAndLog(it.status, uploadingPhoto)
        }
    }
}
