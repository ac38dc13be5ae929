package us.renbenix.pat360.obverio.aigc

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import upload.auth.AliAuth
import upload4.UploadApi
import upload4.UploadAuth
import upload4.UploadManager
import upload4.UploadProgress
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcOssCredentialDto
import us.renbenix.pat360.obverio.lib.api.dto.aigc.CreateAigcTaskRequest

/**
 * Makes a new picture from a photo with an AIGC material: uploads the photo's preview original to
 * the storage the API grants, starts the material's task on the API server, waits for its result,
 * downloads it and imports it as a clone of the photo in the same order.
 */
object AigcGenerator {
    private const val TAG = "AigcGenerator"
    private const val POLL_MILLIS = 2_000L
    private const val MAX_POLLS = 90

    /** Returns the id of the clone holding the generated picture, or -1 when generation failed. */
    suspend fun generate(photoId: Long, materialId: String, orderId: String): Long = withContext(Dispatchers.IO) {
        try {
            val photo = CMDataBase.getInstance().photoDao().getPhoto(photoId)?.cmAutoBuildPath()
                ?: throw IllegalStateException("no photo $photoId")
            var credential: AigcOssCredentialDto? = null
            val upload = UploadManager(object : UploadApi {
                override suspend fun fetchUploadAuth(eTag: String): UploadAuth {
                    val granted = CMApi.api.aigcUploadCredential(orderId, eTag).data()
                    credential = granted.credential
                    return UploadAuth(listOf(granted.credential.toAliAuth()), granted.uploadKey)
                }
            }).upload(photo.previewOrgPathCompat)
            check(upload.uploadProgress == UploadProgress.Complete) { "upload ended ${upload.uploadProgress}" }

            val task = CMApi.api.createAigcTask(orderId, CreateAigcTaskRequest(materialId, listOf(upload.uploadKey))).data()
            var status = task.status
            var resultEtags = task.resultEtags.orEmpty()
            var polls = 0
            // The server may answer before the picture is made: then the order's task list is asked until it ends.
            while (resultEtags.isEmpty() && status != FAILED && polls++ < MAX_POLLS) {
                delay(POLL_MILLIS)
                val current = CMApi.api.aigcTasks(orderId).data().tasks.firstOrNull { it.taskId == task.taskId || it.id == task.taskId }
                status = current?.status
                resultEtags = current?.resultEtags.orEmpty()
            }
            val resultKey = resultEtags.firstOrNull() ?: throw IllegalStateException("task ${task.taskId} ended $status: no result")

            val picture = File.createTempFile("aigc", ".jpg", FwApp.sApp.cacheDir)
            try {
                download(credential!!, resultKey, picture)
                val cloneId = AigcMileVoRunner.importClone(photoId, materialId)
                val clone = CMDataBase.getInstance().photoDao().getPhoto(cloneId)?.cmAutoBuildPath()
                    ?: throw IllegalStateException("clone $cloneId not stored")
                picture.copyTo(File(clone.dstPath), overwrite = true)
                cloneId
            } finally {
                picture.delete()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log(TAG, "generate $photoId with $materialId failed: $e")
            withContext(Dispatchers.Main) { CMRouter.showToast("\u751f\u6210\u5931\u8d25") }
            -1L
        }
    }

    private const val FAILED = "FAILED"

    private fun <T> CMBaseResponse<T?>.data(): T =
        datas.takeIf { isSuccess } ?: throw IllegalStateException("api answered $status $message")

    private fun AigcOssCredentialDto.toAliAuth() =
        AliAuth(accessKeyId, accessKeySecret, securityToken, expiration, bucket, region, endpoint)

    /** Reads the result object from the bucket the upload was granted, with the same credential. */
    private fun download(credential: AigcOssCredentialDto, key: String, target: File) {
        val client = OSSClient(
            FwApp.sApp, credential.endpoint,
            OSSStsTokenCredentialProvider(credential.accessKeyId, credential.accessKeySecret, credential.securityToken),
        )
        client.setRegion(credential.region)
        client.getObject(GetObjectRequest(credential.bucket, key)).objectContent.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
    }
}
