/*
 * Turns a PhotoSyncInfoBo from a camera transfer into a CMPhoto and checks it against the photo
 * database before it is stored. produce fills the photo from the transfer info and the current
 * order's settings, attaches it to the bo, and passes it to the recursive duplicate check. That
 * check looks up a row with the same name in the order and decides, with rules that depend on the
 * connection mode, whether it is the same photo. A true duplicate succeeds or fails depending on
 * ignoreSameCheck and the row's state. A mere name clash renames the photo and checks again.
 * checkSamePhoto answers the same question earlier from remote object info, and checkTokenTime
 * refreshes the time from the file over PTP.
 */
package us.renbenix.pat360.obverio.manager.photosync

import android.text.TextUtils
import app.logging.AppLogger
import app.logging.tagCamera
import reporting.ErrorReporter
import us.renbenix.obverio.util.io.nextAvailableFile
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.manager.photosync.strategy.ICMPhotoSyncStrategy
import us.renbenix.pat360.obverio.manager.photosync.strategy.PhotoSyncInfoBo
import us.renbenix.pat360.obverio.redux.CMStore
import app.util.FileTimeUtils
import java.io.File
import kotlin.math.abs

private const val TAG = "CMPhotoFactory"

class CMPhotoCompatFactory {

    /**
     * 递归检测相同照片，存在完全相同的照片，不处理，
     * 如果通过目标文件名无法找到相关文件但是库中存在有相同的文件名，则生成一个新的文件名
     */
    private fun <T> recursiveCheckSamePhotoAndGenerateUniquePhotoName(
        photo: CMPhoto,
        syncInfoBo: PhotoSyncInfoBo<*>,
        syncStrategy: ICMPhotoSyncStrategy<T>,
        ignoreSameCheck: Boolean = false,
    ): Result<PhotoSyncInfoBo<*>> {
        // No row with this name in the order means nothing conflicts; this is where the recursion
        // ends with the bo unchanged.
        val photoFilterBo = CMDataBase.instance.photoDao().selectFilterBo(photo.name, photo.orderId)
            ?: return Result.success(syncInfoBo)
        if (photoFilterBo.name == photo.name) {
            AppLogger.info(TAG, "checkSamePhoto: bo : ${photoFilterBo.name}, ${photoFilterBo.tokenTime}, ${photoFilterBo.objectSize}".tagCamera())
            AppLogger.info(TAG, "checkSamePhoto: to : ${photo.name}, ${photo.tokenTime}, ${photo.objectSize}".tagCamera())
        }

        // ftp模式要放宽一点相同判断，一定要相同的名字和大小才满足
        val isSameByMode: Boolean = if (RemoteDeviceManager.isPtpConnected()) {
            photoFilterBo.name == photo.name && photoFilterBo.tokenTime == photo.tokenTime
        } else if (photoFilterBo.isFtp) {
            photoFilterBo.name == photo.name && photoFilterBo.objectSize == photo.objectSize
        } else {
            photoFilterBo.name == photo.name && photoFilterBo.objectSize == photo.objectSize && abs(photoFilterBo.tokenTime - photo.tokenTime) < 2000L // ms
        }

        if (isSameByMode) {
            // 已存在相同的照片
            if (RemoteDeviceManager.isPtpConnected()) {
                //补充 objectHandle
                CMDataBase.instance.photoDaoBackstage().update(photoFilterBo.photoId, photo.objectHandler)
            } else if (photoFilterBo.isFtp) {
                // The strategy is told to skip this file only for an FTP row, before the row's
                // handle and camera id are updated.
                syncStrategy.ignoreFile(syncInfoBo)
                //补充 objectHandle 和 cameraId
                CMDataBase.instance.photoDaoBackstage()
                    .update(photoFilterBo.photoId, photo.objectHandler, photo.cameraId)
            }
            AppLogger.warn(TAG, "produce: 存在完全相同的照片:${photo.dstPath}".tagCamera())
            val dbPhoto: CMPhoto? = CMDataBase.instance.photoDao().select(photoFilterBo.photoId)
            // With ignoreSameCheck, a duplicate is not an error: the bo's photo is replaced by the
            // database row with a rebuilt path, the transfer's lock flag is copied onto it, and
            // the bo is flagged as a repeat. A missing row fails instead.
            if (ignoreSameCheck) {
                //这里使用photo库中的信息补充photo对象
                if (dbPhoto != null) {
                    CMContext.autoBuildPath(dbPhoto)
                    syncInfoBo.photo = dbPhoto
                    syncInfoBo.photo.photoRatingField?.isLocked = syncInfoBo.isLocked
                    //标记为重复的照片
                    syncInfoBo.isRepeatPhoto = true
                    return Result.success(syncInfoBo)
                } else {
                    return Result.failure(IllegalStateException("图片不存在:${photo.dstPath}"))
                }
            }
            //该照片被删除了,倘若发现该照片的状态是被删除的状态,这里不是永久删除,那么这里不返回fail
            if (dbPhoto?.state == CMPhoto.State.HIDE) {
                CMContext.autoBuildPath(dbPhoto)
                syncInfoBo.photo.photoId = dbPhoto.photoId
                return Result.success(syncInfoBo)
            } else {
                // Any other exact duplicate fails, including when the row could not be loaded.
                return Result.failure(IllegalStateException("存在完全相同的照片:${photo.dstPath}"))
            }
        }

        AppLogger.info(TAG, "produce: 原文件名${photo.name}".tagCamera())
        // The name is taken by a different photo, so a free file name is derived from dstPath. The
        // path is then rebuilt so the next lookup uses the new name, and recursion repeats until
        // no row matches the name or a same-photo match is found.
        photo.name = File(photo.dstPath).nextAvailableFile().name
        CMContext.autoBuildPathAndSetSize(photo)
        AppLogger.info(TAG, "produce: 生成唯一文件名${photo.name}".tagCamera())
        return recursiveCheckSamePhotoAndGenerateUniquePhotoName(photo, syncInfoBo, syncStrategy, ignoreSameCheck)
    }

    fun checkSamePhoto(objectInfo: RemoteObjectInfo?, orderId: String): Boolean {
        // A missing object info or name is treated as not a duplicate.
        if (objectInfo?.name == null) return false
        val photoFilterBo = CMDataBase.instance.photoDao().selectFilterBo(objectInfo.name!!, orderId) ?: return false
        // Unlike the recursive check, the non-PTP branch requires an exact time match plus equal
        // compressed size, with no 2000 ms tolerance.
        val isSame: Boolean = if (RemoteDeviceManager.isPtpConnected()) {
            (photoFilterBo.name == objectInfo.name && photoFilterBo.tokenTime == objectInfo.dateCreated)
        } else {
            (photoFilterBo.name == objectInfo.name && photoFilterBo.objectSize == objectInfo.compressedSize && photoFilterBo.tokenTime == objectInfo.dateCreated)
        }
        if (isSame) {
            // Only a PTP match writes the object handle back to the existing row; in the other
            // mode a match just returns true.
            if (RemoteDeviceManager.isPtpConnected()) {
                //补充 objectHandle
                CMDataBase.instance.photoDaoBackstage().update(photoFilterBo.photoId, objectInfo.objectHandle.toLong())
            }
        }
        return isSame
    }

    fun checkTokenTime(photo: CMPhoto) {
        // Only runs over PTP. If reading the file time fails, the error is reported and the
        // existing tokenTime is kept.
        if (RemoteDeviceManager.isPtpConnected()) {
            runCatching {
                photo.tokenTime = FileTimeUtils.readFileTime(photo.dstPath)  // 用文件中的时间更新 tokenTime
            }.onFailure {
                ErrorReporter.report(it)
            }
        }
    }

    fun <T> produce(
        syncInfoBo: PhotoSyncInfoBo<*>,
        syncStrategy: ICMPhotoSyncStrategy<T>,
        ignoreSameCheck: Boolean = false,
    ): Result<PhotoSyncInfoBo<*>> {
        AppLogger.info(TAG, "produce: $syncInfoBo".tagCamera())
        // Any format other than the strategy's JPG format is treated as RAW.
        val fileType: CMPhoto.FileType = if (syncInfoBo.format == syncStrategy.getJpgFormat()) {
            CMPhoto.FileType.JPG
        } else {
            CMPhoto.FileType.RAW
        }
        val orderId = CMStore.currentScope().orderId
        // Throws if the current order has no preference row.
        val orderPref = CMDataBase.instance.orderPrefDao().select(orderId)!!

        val photo = CMPhoto()
        photo.photoRatingField?.isLocked = syncInfoBo.isLocked
        photo.objectHandler = syncInfoBo.objectHandle.toLong()
        photo.objectSize = syncInfoBo.size.toInt() //convert to int, 会溢出
        photo.tokenTime = syncInfoBo.tokenTime
        photo.orderId = orderId
        photo.name = syncInfoBo.name

        CMContext.autoBuildPathAndSetSize(photo)
        // An empty current filter falls back to "Effect=Normal".
        photo.mixKey = if (TextUtils.isEmpty(orderPref.currentFilter)) "Effect=Normal" else orderPref.currentFilter
        val tagId = CMStore.currentScope().photoStore.workingTagId.bo.data
        // A working tag id of "-1" is stored as "0"; any other id is kept as is.
        photo.tagId = if (tagId == "-1") "0" else tagId
        photo.cameraId = syncStrategy.getCameraId()
        photo.fileType = fileType.value
        photo.filterStateJpbBack = fileType.defaultCompressState
        // The photo is attached to the bo before the check, because the check may rename it or
        // replace it with the database copy.
        syncInfoBo.photo = photo

        return recursiveCheckSamePhotoAndGenerateUniquePhotoName(photo, syncInfoBo, syncStrategy, ignoreSameCheck)
    }
}
