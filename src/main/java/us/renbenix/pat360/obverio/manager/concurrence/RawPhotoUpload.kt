/*
 * Uploads one raw photo through the CMIPhotoUploadRaw service found by ServiceLocator. filter and
 * isCancel read a copy of the photo loaded from the database on first use, so the scheduler's
 * checks see the stored record rather than the snapshot the factory built. doTask reloads the
 * photo, checks its stored upload state, and hands only the photo id and the progress callback to
 * the service.
 */
package us.renbenix.pat360.obverio.manager.concurrence

import app.model.isValidUser
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import service.ServiceLocator
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoUploadRaw
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.utils.NetworkUtils

private val TAG = "RawPhotoUpload"

internal class RawPhotoUpload(photo: CMPhoto, private val listeners: ConcurrentLinkedQueue<OnPhotoUploadListener>, private var photoUploadListener: ((uploadSpeed: Float, photoOfUE: CMPhoto, uploadTpye: CMPhoto.UploadType, uploadEntity: UploadEntity) -> Unit)? = null) : CMBaseUploadTask(photo) {
    suspend override fun doTask() {
        // A photo deleted from the database since fetching ends the task silently.
        val photo = CMDataBase.getInstance().photoDao().select(photo.photoId) ?: return
        CMContext.autoBuildPathAndSetSize(photo)
        uploadRawPhoto(photo, this.photo.dstPath)
    }

    /**
     * Identity is the photo id alone, so two tasks for one photo compare equal and hash alike
     * whatever snapshot they hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return this.photo.photoId == (other as RawPhotoUpload).photo.photoId
    }

    override fun filter(): Boolean {
        // Runs only when the local raw file exists, the network is connected and the current user
        // is valid; a missing record returns false.
        return if (File(cp?.dstPath ?: return false).exists()) {
            //网络  用户信息
            NetworkUtils.isNetworkConnected() && CMStore.userState.login.currentUser.isValidUser()
        } else {
            false
        }
    }

    /**
     * Loaded once and cached, so database changes after the first read are not seen by filter or
     * isCancel.
     */
    private val cp: CMPhoto? by lazy {
        CMDataBase.getInstance().photoDao().select(photo.photoId)?.also { CMContext.autoBuildPathAndSetSize(it) }
    }

    override fun hashCode(): Int {
        return photo.photoId.hashCode()
    }

    override fun isCancel(): Boolean {
        // A photo with no record counts as cancelled, as does one cancelled live or marked DELETE.
        return (cp?.isCanceledLive() ?: return true) || cp?.state == CMPhoto.State.DELETE
    }

    suspend fun uploadRawPhoto(rawPhoto: CMPhoto, rawFilePath: String) {
        // No stored state, or a state of NOPE or CANCEL, ends the task without uploading.
        val state = CMDataBase.getInstance().photoDao().backPhotoUploadState(photo.orderId, photo.photoId) ?: return
        if (state == CMPhoto.UploadState.NOPE || state == CMPhoto.UploadState.CANCEL) {
            return
        }
        ServiceLocator.find(CMIPhotoUploadRaw::class.java).get().uploadRawToBackend(rawPhoto.photoId, photoUploadListener)
    }
}
