/*
 * Builds and runs upload tasks for backup JPGs. BackPhotoFactory looks up the orders that are
 * valid for upload, picks their backup photos in chosen upload states, fills in each photo's paths
 * and size, and wraps each one in a BackPhotoUpload. Each task re-reads its photo from the
 * database to decide whether it may run (filter) or should be dropped (isCancel). When it runs,
 * doTask compresses the photo into the backup path, saves the result's dimensions and volume, then
 * hands the photo id to the backend upload service. Two tasks for the same photo id compare equal.
 */
package us.renbenix.pat360.obverio.manager.concurrence

import service.ServiceLocator
import app.logging.AppLogger
import app.logging.tagUploadPhoto
import app.model.isValidUser
import app.photo4.PhotoCompressor
import app.task.Task
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoDetail
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoUploadBackend
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.utils.NetworkUtils
import app.util.FileTimeUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue

private const val TAG = "CMBackPhotoUpLoad"

class BackPhotoFactory(
    private val managerListener: ConcurrentLinkedQueue<OnPhotoUploadListener>, private val photoUploadListener: ((Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit)? = null
) : Task.TaskSource {

    override val taskName: String
        get() = "UpBP"

    override val maxConcurrentCount: Int
        get() = 5

    override fun fetchTask(noTaskRunning: Boolean): List<Task.BaseTask> {
        // Only order ids are kept. If no order qualifies, the return inside the let exits
        // fetchTask at once with no tasks.
        val photoList: List<CMPhoto> = CMDataBase.getInstance().orderDao().listValidForUpload().map { order ->
            order.orderId
        }.let { validOrderIds ->
            if (validOrderIds.isEmpty()) return emptyList()
            val photoDaoBackstage = CMDataBase.getInstance().photoDaoBackstage()
            // The waiting list is always queried, even when the noTaskRunning branch then runs its
            // own wider query.
            val waitingPhotos = photoDaoBackstage.listJpgBackUpload(validOrderIds, mutableListOf(CMPhoto.UploadState.WAITING))
            // Example: with 3 waiting and 2 failed photos and tasks still running, 3 tasks are
            // built. With none waiting, the 2 failed ones are retried. With nothing running, all 5
            // are built in one pass.
            when {
                noTaskRunning -> photoDaoBackstage.listJpgBackUpload(validOrderIds, mutableListOf(CMPhoto.UploadState.WAITING, CMPhoto.UploadState.FAILED))
                waitingPhotos.isEmpty() -> photoDaoBackstage.listJpgBackUpload(validOrderIds, mutableListOf(CMPhoto.UploadState.FAILED))
                        .also {
                            AppLogger.info(TAG, "fetchTask: upload failed photo, ${it.size}张".tagUploadPhoto())
                        }
                else -> waitingPhotos.also {
                    AppLogger.info(TAG, "fetchTask: upload waiting photo, ${it.size}".tagUploadPhoto())
                }
            }
        }
        // Paths and size are set on each photo from the query before it is wrapped, so doTask
        // reads dstPath and jpgBackPath from this object.
        return photoList.map { photo ->
            CMContext.autoBuildPathAndSetSize(photo)
            BackPhotoUpload(photo, managerListener, photoUploadListener)
        }
    }
}

/**
 * 备份图上传
 */
internal class BackPhotoUpload(
        photo: CMPhoto, private val listeners: ConcurrentLinkedQueue<OnPhotoUploadListener>,
        private var photoUploadListener: ((Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit)? = null
) : CMBaseUploadTask(photo) {

    /**
     * Loaded lazily from photoDao on first use by filter or isCancel, then cached for the task's
     * life. It is null when the row no longer exists.
     */
    private val cpPhoto: CMPhoto? by lazy { CMDataBase.getInstance().photoDao().select(photo.photoId)?.apply { CMContext.autoBuildPathAndSetSize(this) } }

    @Throws(IOException::class)
    override suspend fun doTask() {
        // The compression limit comes from the persisted photo length setting, read at run time
        // rather than when the task is built.
        val maxLength = CMStore.currentScope().persistence.photoLengthState.currentValue.size
        // A failed compression logs and returns normally. Nothing is uploaded and no detail row is
        // written.
        if (!PhotoCompressor.compressToFile(photo.dstPath, photo.jpgBackPath, maxLength, 98)) {
            AppLogger.error(TAG, "压缩照片失败 : ${photo.name}, maxLength = $maxLength".tagUploadPhoto())
            return
        }
        CMDataBase.getInstance().photoDetailDao().let { photoDetailDao ->
            val photoLocalSize = FileTimeUtils.getImageSize(photo.jpgBackPath)?.let { "${it.width} x ${it.height}" } ?: ""
            val photoVolume = with(CMPhotoHelper) { photo.jpgBackPath.getPhotoVolume() }
            // Updates the detail row if one exists, otherwise inserts it, so each photo id keeps a
            // single row.
            if (photoDetailDao.select(photo.photoId) != null) {
                photoDetailDao.updateJpbBackPhotoDetail(photo.photoId, photoLocalSize, photoVolume)
            } else {
                photoDetailDao.insert(CMPhotoDetail(photo.photoId, photoLocalSize, photoVolume))
            }
        }
        // Only the photo id and the progress callback are passed. The listeners queue given to
        // this task is not used here.
        ServiceLocator.of(CMIPhotoUploadBackend::class.java).get().uploadToBackend(photo.photoId, photoUploadListener)
    }

    /**
     * The task may run only if the reloaded photo's source file still exists, the network is
     * connected and the current user is valid. A missing row gives false.
     */
    override fun filter(): Boolean = cpPhoto?.let {
        File(it.dstPath).exists() && NetworkUtils.isNetworkConnected() && CMStore.userState.login.currentUser.isValidUser()
    } ?: false


    /**
     * A missing row counts as cancelled, as does a cancelled backup or a deleted photo.
     */
    override fun isCancel(): Boolean = cpPhoto?.let { it.isCanceledBack() || it.state== CMPhoto.State.DELETE } ?: true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check uses the exact class, so a subclass instance never equals a BackPhotoUpload.
        if (other?.javaClass != BackPhotoUpload::class.java) return false
        return photo.photoId == (other as BackPhotoUpload).photo.photoId
    }

    /**
     * Matches equals by hashing only the photo id.
     */
    override fun hashCode(): Int {
        return photo.photoId.hashCode()
    }

    override fun toString(): String {
        return "BackPhotoUpload(photo=$photo)"
    }


}
