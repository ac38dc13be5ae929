/*
 * Builds an original-size preview for each photo whose source file exists and stores the result
 * for each photo. Each loop reads the backstage list of init photos and keeps those whose dstPath
 * file is on disk. It then streams them through a flow that reloads each row, drops deleted
 * photos, asks CMAIDLClient for the preview size, picks the preview filter state, checks FTP JPGs
 * for damage, and writes the state and broken flag back. CMContext.initPath must run for a photo's
 * order before autoBuildPathAndSetSize, so the photo's paths resolve. A CMMakePreviewBo carries
 * the photo and its mutable filterStatePreview and isBroken values from stage to stage.
 */
package us.renbenix.pat360.obverio.manager

import android.graphics.BitmapFactory
import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient
import image.effect.hasThreeColorFrame
import image.effect.rotateBitmap
import app.android.DeviceUtils
import app.logging.AppLogger
import app.photo.isBrokenPhoto
import app.photo.markBroken
import app.util.FileTimeUtils
import reporting.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.dao.CMPhotoDao
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import java.io.File

class CMPhotoCompressOrgPreViewManager(taskName: String) :
    CMBaseLooperTaskManager<CMPhotoFilterManager.PhotoFilterListener>(taskName) {

    companion object {
        private const val TAG = "CMPhotoCompressOrgPreVi"
        /**
         * Shared instance whose looper task is named "CM-PhotoOrgPreview".
         */
        val instance = CMPhotoCompressOrgPreViewManager("CM-PhotoOrgPreview")
    }

    override fun preLoop() {
        CMContext.initPath(mOrderId)
    }

    override fun taskCondition(): Boolean {
        // An empty mOrderId makes the task condition false.
        return mOrderId.isNotEmpty()
    }

    /**
     * Returns true only when the filtered list is empty, meaning no photo was handled in this
     * round.
     */
    override suspend fun loop(): Boolean {
        val photoDao = CMDataBase.getInstance().photoDao()
        val photoInitList =
            CMDataBase.getInstance().photoDaoBackstage().listInitPhoto()
                .let {
                    val temp = mutableListOf<CMPhoto>()
                    for (photo in it) {
                        // Paths are set up per photo because listed photos can belong to different
                        // orders, and dstPath depends on that order.
                        CMContext.initPath(photo.orderId)
                        CMContext.autoBuildPathAndSetSize(photo)
                        if (File(photo.dstPath).exists()) temp.add(photo)
                    }
                    temp
                }

        // The flow is cold, so collect() with no action is what runs every stage; the stages work
        // only through their side effects.
        compressPreviewOrgPhoto(photoInitList, photoDao).collect()

        return photoInitList.isEmpty()
    }

    private fun compressPreviewOrgPhoto(
        allPhotos: List<CMPhoto>,
        photoDao: CMPhotoDao
    ): Flow<CMPhoto> {
        return allPhotos.asFlow()
            .mapNotNull {
                // The row is read again to get its current state; a photo whose row is gone yields
                // null, and mapNotNull drops it.
                photoDao.select(it.photoId)?.let {
                    CMContext.initPath(it.orderId)
                    CMContext.autoBuildPathAndSetSize(it)
                    CMMakePreviewBo(it)
                }
            }
            .filter {
                val photo = it.photoInMem
                if (photo.state != CMPhoto.State.DELETE) {
                    true
                } else {
                    AppLogger.error(TAG, "取消制作预览图，照片已经被删除， ${photo.dstPath}")
                    false
                }
            }
            .filter {
                val photo = it.photoInMem
                // Any Throwable from the AIDL call becomes a failure, so the size is null and
                // counts as invalid below.
                val compressResult: CMResult<IntArray?> = try {
                    CMResult.success(
                        CMAIDLClient.getPreviewSize(
                            photo.dstPath,
                            photo.previewOrgPath,
                            1500,
                            100
                        )
                    )
                } catch (e: Throwable) {
                    AppLogger.warn("CMResult", "cmRunCatching: ", e)
                    ErrorReporter.report(e)
                    CMResult.failure(e)
                }
                val compressPreviewOrgPhotoSize: IntArray? = compressResult.getOrNull()

                DeviceUtils.runGc()

                // The size is valid only as exactly two positive values: [4000, 3000] passes,
                // while null, [0, 3000] or a three-value array fails.
                val compressPreviewRatioRight =
                    if (compressPreviewOrgPhotoSize != null && compressPreviewOrgPhotoSize.size == 2 && compressPreviewOrgPhotoSize[0] > 0 && compressPreviewOrgPhotoSize[1] > 0) true else false
                val fentaRio =
                    CMDataBase.getInstance().photoFentaRioDao().select(photo.photoId)
                val aiKey = fentaRio?.key ?: ""
                // A gray effect applies only when the remote switch is on and the photo has a
                // non-empty fentaRio key.
                val isGrayEffect = (CMStore.cacheState.isRemoteEnabled && aiKey.isNotEmpty())
                if (compressPreviewRatioRight && photo.mixKey == "Effect=Normal" && !isGrayEffect) {//尺寸有效 && 没有任何滤镜 && 没有灰度效果, copy
                    // If the copy fails, the photo leaves the flow here, and its record is not
                    // updated in this pass.
                    if (FileTimeUtils.copyFile(
                            photo.previewOrgPath,
                            photo.previewPath
                        )
                    ) {
                        // The state is set on both objects: onEach saves the value from the bo,
                        // while map emits the photo.
                        photo.filterStatePreview = CMPhoto.FilterState.OK
                        it.filterStatePreview = CMPhoto.FilterState.OK
                    } else {
                        AppLogger.error(TAG, "copy 预览图失败，交给后台线程处理")
                        return@filter false
                    }
                } else if (compressPreviewRatioRight) {
                    // Valid size with a filter or a gray effect: nothing is copied here, and the
                    // preview is marked WAITING.
                    photo.filterStatePreview = CMPhoto.FilterState.WAITING

                    it.filterStatePreview = CMPhoto.FilterState.WAITING
                } else if (photo.fileType != CMPhoto.FileType.RAW.value) {
                    AppLogger.error(
                        TAG,
                        "照片原图pre文件生成失败， ${photo.dstPath}, 分辨率：${compressPreviewOrgPhotoSize.contentToString()}"
                    )
                    photo.filterStatePreview = CMPhoto.FilterState.FAILED

                    it.filterStatePreview = CMPhoto.FilterState.FAILED
                    // A non-RAW photo with an invalid size loses its source file and its database
                    // record, and it is dropped.
                    FileTimeUtils.deleteFile(photo.dstPath)
                    CMDataBase.getInstance().photoDao().deleteRecord(mutableListOf(photo))
                    return@filter false
                } else { //RAW, 且size无效
                    // A RAW photo is kept and marked OK even when its size is invalid.
                    photo.filterStatePreview = CMPhoto.FilterState.OK

                    it.filterStatePreview = CMPhoto.FilterState.OK
                }
                return@filter true
            }
            .filter {
                val photo = it.photoInMem
                var result = true
                // Only JPGs from the "ftp" camera are checked for damage.
                if (photo.cameraId == "ftp" && photo.fileType == CMPhoto.FileType.JPG.value) {
                    val name = photo.name
                    try {
                        val bitmap = BitmapFactory.decodeFile(photo.previewOrgPath)
                        val degree = FileTimeUtils.getExifRotation(photo.dstPath)
                        // The bitmap is turned by the negative EXIF degree, and the unrotated
                        // bitmap is used if rotateBitmap returns null. Any exception, including a
                        // null decode hitting !!, leaves isBroken as it was.
                        val cb = rotateBitmap(bitmap!!, -degree) ?: bitmap
                        it.isBroken = !hasThreeColorFrame(cb)
                        photo.markBroken(it.isBroken)
                    } catch (e: Exception) {

                    }

                    // A broken photo is deleted only while auto-delete of broken photos is on.
                    if (photo.isBrokenPhoto && CMStore.backgroundScope(photo.orderId).persistence.autoDeleteBrokenState.isEnabled) {
                        AppLogger.warn(TAG, "删除损坏照片：${photo.name}")
                        CMPhotoHelper.deletePhoto(listOf(photo))
                        result = false
                    }
                }
                result
            }.onEach {
                // The temporary previewOrg file is deleted only for photos that passed every
                // filter.
                FileTimeUtils.deleteTempFile(it.photoInMem.previewOrgPath)

                it.filterStatePreview.toString()

                // The broken flag is stored as 1 or 0 next to the final preview state.
                photoDao.updateAfterMakePreview(it.photoInMem.photoId, it.filterStatePreview, if (it.isBroken) 1 else 0)
            }.map {
                it.photoInMem
            }
    }
}
