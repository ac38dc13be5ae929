/*
 * Manages local photo records and their files: it reports file sizes, finds photos the user
 * deleted, removes leftover files, deletes records, and marks photo ids for upload or cancellation
 * through the photo DAO. Both deletion paths first ask CMContext to build the paths when dstPath
 * is empty, then remove the four files before touching the database. Upload and cancel commands
 * filter photos by their Jpg upload state, map them to ids and hand the ids to anyChunked, whose
 * lambda runs one DAO update per batch.
 */
package us.renbenix.pat360.obverio.helper

import app.util.FileTimeUtils
import app.util.SizeFormatter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.utils.anyChunked

object CMPhotoHelper {

    fun String.getPhotoVolume(): String {
        // An empty path returns an empty string instead of a formatted size.
        return if (isEmpty()) {
            ""
        } else {
            // File.length() gives 0 for a missing file, so a path with no file still formats as a
            // zero size.
            SizeFormatter.formatSize(File(this).length())
        }
    }

    /**
     * Removes all four derived files of a photo without touching its database record.
     */
    private fun deletePhotoFile(photo: CMPhoto) {
        photo.dstPath.also {
            FileTimeUtils.deleteFile(it)
        }
        photo.previewPath.also {
            FileTimeUtils.deleteFile(it)
        }
        photo.effectPath.also {
            FileTimeUtils.deleteFile(it)
        }
        photo.previewOrgPath.also {
            FileTimeUtils.deleteFile(it)
        }
    }

    /**
     * 查询被用户删除的照片
     */
    fun checkDeletedPhoto(orderId: String) = flowOf(orderId)
        .map {
            //延时
            delay(500)

            // Runs after the 500 ms delay on the IO dispatcher and keeps only the order's local
            // photos for which deletedByUser() is true.
            CMDataBase.getInstance().photoDao().listLocalPhoto(it).filter { photo ->
                photo.deletedByUser()
            }
        }
        .flowOn(Dispatchers.IO)

    /**
     * 清理缓存：删除已标记删除的照片仍留下的文件（记录保留，相机同步靠它跳过已删的照片）
     */
    fun clearCache() {
        for (photo in CMDataBase.getInstance().photoDao().listAllRecord()) {
            // Only photos in DELETE state are cleaned, and their records stay.
            if (photo.state != CMPhoto.State.DELETE) continue
            if (photo.dstPath.isEmpty()) {
                // Paths are built first when dstPath is empty, so deletePhotoFile has file paths
                // to remove.
                CMContext.autoBuildPath(photo)
            }
            deletePhotoFile(photo)
        }
    }

    /**
     * 删除照片并自动删除文件
     */
    fun deletePhoto(photoList: Collection<CMPhoto>) = photoList.anyChunked { list, _ ->
        for (photo in list) {
            // try auto set path
            if(photo.dstPath.isEmpty()){
                CMContext.autoBuildPathAndSetSize(photo)
            }
            deletePhotoFile(photo)
        }
        // Files are removed before the rows; the batch result is true when the DAO reports at
        // least one deleted row.
        CMDataBase.getInstance().photoDao().delete(list.map { it.photoId }) > 0
    }

    /**
     * 将这些照片排除，取消上传Jpg
     */
    fun cmdCancelUploadJpg2Back(photoList: List<CMPhoto>) {
        // Photos whose back Jpg state is NOPE are skipped, and this function does not return the
        // batch results.
        photoList.asSequence().filter {
            it.uploadStateJpgBack != CMPhoto.UploadState.NOPE
        }.map {
            it.photoId
        }.toList().anyChunked { list, _ ->
            CMDataBase.getInstance()
                .photoDao().uploadJpg2BackCancel(list) > 0
        }
    }

    /**
     * 将这些照片排除，取消上传Jpg
     */
    fun cmdCancelUploadJpg2Live(photoList: List<CMPhoto>) =
        photoList.asSequence().filter {
            it.uploadStateJpgLive != CMPhoto.UploadState.NOPE
        }.map {
            it.photoId
        }.toList().anyChunked { list, _ ->
            CMDataBase.getInstance()
                .photoDao().uploadJpg2LiveCancel(list) > 0
        }

    /**
     * 选择套系上传 拓展
     * 已经上传了的文件图片 则格式化上传该资源
     */
    fun cmdUploadExtensionsJpg2Live(photoList: List<CMPhoto>) =
        photoList.asSequence().filter {
            // Only photos whose Live Jpg upload is already OK are sent again.
            it.uploadStateJpgLive == CMPhoto.UploadState.OK
        }.map {
            it.photoId
        }.toList().anyChunked { list, _ ->
            CMDataBase.getInstance()
                .photoDao().uploadJpgLive(list) > 0
        }

    /**
     * 上传 Jpg 直接是用上传原图的方式
     */
    fun cmdUploadJpg2Back(photoList: MutableList<CMPhoto>) =
        photoList.filter {
            it.uploadStateJpgBack == CMPhoto.UploadState.NOPE
        }.map {
            it.photoId
        }.anyChunked { list, _ ->
            CMDataBase.getInstance()
                .photoDao().uploadJpg2BackByOrg(list)
            // The batch result is true whatever uploadJpg2BackByOrg returns.
            true
        }

    fun cmdUploadJpg2BackWithForceNoAi(photoList: MutableList<CMPhoto>, forceNoAiFix: Boolean) =
        photoList.filter {
            it.uploadStateJpgBack == CMPhoto.UploadState.NOPE
        }.map {
            it.photoId
        }.anyChunked { list, _ ->
            CMDataBase.getInstance()
                .photoDao().uploadJpg2BackByOrgWithForceNoAi(list, forceNoAiFix = forceNoAiFix)
            true
        }

    /**
     * 上传可选修的大图入口
     * @param forceNoAiFix 配置开关：是否使用修图原图(没有加AI的那个)
     */
    fun cmdUploadJpg2Live(photoList: List<CMPhoto>, forceNoAiFix: Boolean) =
        photoList.asSequence().map {
            // There is no upload-state filter, so every given photo id goes to
            // uploadJpg2LiveWithForceNoAi.
            it.photoId
        }.toList().anyChunked { list, _ ->
            CMDataBase.getInstance()
                .photoDao().uploadJpg2LiveWithForceNoAi(list, forceNoAiFix = forceNoAiFix) > 0
        }


}
