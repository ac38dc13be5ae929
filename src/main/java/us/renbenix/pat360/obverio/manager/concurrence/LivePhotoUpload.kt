/*
 * Builds and runs upload tasks for live JPGs. LivePhotoFactory selects photos of orders valid for
 * upload by upload state, prepares their paths and wraps each in a LivePhotoTask. Before running,
 * a task reloads its photo. If the effect file is missing, it resets the photo's live filter state
 * to WAITING and declines to run. Otherwise it runs only once that state is OK. doTask does no
 * local work and passes the photo id straight to the live upload service.
 */
package us.renbenix.pat360.obverio.manager.concurrence

import service.ServiceLocator
import app.logging.AppLogger
import app.logging.tagUploadPhoto
import app.model.isValidUser
import app.task.Task
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoUploadJpgLive
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.utils.NetworkUtils
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

private const val TAG = "CMLivePhotoUpLoad"

class LivePhotoFactory(
    private val managerListener: ConcurrentLinkedQueue<OnPhotoUploadListener>, private val photoUploadListener: ((Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit)? = null
) : Task.TaskSource {

    override val taskName: String
        get() = "UpLP"

    override val maxConcurrentCount: Int
        get() = 5

    override fun fetchTask(noTaskRunning: Boolean): List<Task.BaseTask> {
        // If no order qualifies, the return inside the let ends fetchTask with an empty list.
        val photoList: List<CMPhoto> = CMDataBase.getInstance().orderDao().listValidForUpload().map { order ->
            order.orderId
        }.let { validOrderIds ->
            if (validOrderIds.isEmpty()) return emptyList()
            val photoDaoBackstage = CMDataBase.getInstance().photoDaoBackstage()
            val waitingPhotos = photoDaoBackstage.listJpgLiveUpload(validOrderIds, mutableListOf(CMPhoto.UploadState.WAITING))
            when {
                // Unlike the backup factory, this branch also picks up UPLOADING rows. Photos left
                // in that state are retried only when no task is running.
                noTaskRunning -> photoDaoBackstage.listJpgLiveUpload(
                    validOrderIds, mutableListOf(CMPhoto.UploadState.WAITING, CMPhoto.UploadState.UPLOADING, CMPhoto.UploadState.FAILED)
                )
                // When tasks are running and nothing is waiting, only FAILED photos are retried.
                // Otherwise only WAITING ones are taken.
                waitingPhotos.isEmpty() -> photoDaoBackstage.listJpgLiveUpload(validOrderIds, mutableListOf(CMPhoto.UploadState.FAILED))
                        .also{
                            AppLogger.info(TAG, "fetchTask: upload failed photo : ${it.size} 张".tagUploadPhoto())
                        }
                else -> waitingPhotos.also {
                    AppLogger.info(TAG, "fetchTask: upload waiting photo".tagUploadPhoto())
                }
            }
        }
        return photoList.map { photo ->
            CMContext.autoBuildPathAndSetSize(photo)
            LivePhotoTask(photo, managerListener, photoUploadListener)
        }
    }
}

/**
* Description : 上传Live图的任务
*/
internal class LivePhotoTask(
        photo: CMPhoto,
        private val managerListener: ConcurrentLinkedQueue<OnPhotoUploadListener>,
        private var mPhotoUploadListener: ((Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit)? = null
) : CMBaseUploadTask(photo) {
    /**
     * Reloaded from photoDao on first access and cached. It is null if the row was removed.
     */
    private val cpPhoto by lazy { CMDataBase.getInstance().photoDao().select(photo.photoId)?.apply { CMContext.autoBuildPathAndSetSize(this) } }

    override suspend fun doTask() {
        // The whole upload is delegated by photo id with the progress callback. managerListener is
        // not passed.
        ServiceLocator.of(CMIPhotoUploadJpgLive::class.java).get().uploadToJpgLive(photo.photoId, mPhotoUploadListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != LivePhotoTask::class.java) return false
        return photo.photoId == (other as LivePhotoTask).photo.photoId
    }

    override fun filter(): Boolean  = cpPhoto?.let {
        // A missing effect file is a side effect plus a rejection. The filter state is set back to
        // WAITING, and let discards the DAO result to yield false. With the file present, the task
        // also needs filter state OK, a network connection and a valid user.
        when{
            !File(it.effectPath).exists()->CMDataBase.getInstance().photoDao().updateJpgLiveFilterState(it.photoId,CMPhoto.FilterState.WAITING).let { false }
            else->it.filterStateJpgLive == CMPhoto.FilterState.OK && File(it.effectPath).exists() && NetworkUtils.isNetworkConnected() && CMStore.userState.login.currentUser.isValidUser()
        }
    } ?: false

    /**
     * Matches equals, which compares only the photo id.
     */
    override fun hashCode(): Int {
        return photo.photoId.hashCode()
    }

    /**
     * A missing row, a CANCEL live upload state or a deleted photo all count as cancelled.
     */
    override fun isCancel(): Boolean = cpPhoto?.let{it.uploadStateJpgLive == CMPhoto.UploadState.CANCEL||it.state== CMPhoto.State.DELETE} ?: true

    override fun toString(): String {
        return "LivePhotoTask(photo=$photo)"
    }
}
