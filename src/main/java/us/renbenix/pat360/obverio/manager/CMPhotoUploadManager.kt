/*
 * Runs the app's photo upload loop. Three uploaders are built from the live, back and raw
 * factories, which share the listener collection and one fan-out callback. Each loop pass executes
 * them in that order inside runBlocking, so the pass ends only after all three calls return. It
 * then updates a pass counter for the periodic alive log. taskCondition needs both a network
 * connection and a successful login.
 */
package us.renbenix.pat360.obverio.manager

import kotlinx.coroutines.runBlocking
import app.remotelog.RemoteLogger
import app.task.Task
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.concurrence.BackPhotoFactory
import us.renbenix.pat360.obverio.manager.concurrence.LivePhotoFactory
import us.renbenix.pat360.obverio.manager.concurrence.RawPhotoFactory
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.utils.NetworkUtils

class CMPhotoUploadManager(taskName: String) : CMBaseLooperTaskManager<OnPhotoUploadListener>(taskName) {

    companion object {
        val instance = CMPhotoUploadManager("CM-ULMng")
    }

    /**
     * Sends each progress event to every listener in mListeners. All three factories get this same
     * lambda, so all upload kinds report through one path.
     */
    private val mPhotoUploadListener: (Float, CMPhoto, CMPhoto.UploadType, UploadEntity) -> Unit =
        { process, uploadingPhoto, uploadType, uploadEntity ->
            for (listener in mListeners) {
                listener.onUpload(process, uploadingPhoto, uploadType, uploadEntity)
            }
        }

    private val livePhotoUploader = Task.TaskFactory.create(
        LivePhotoFactory(mListeners, mPhotoUploadListener)
    )
    private val backPhotoUploader = Task.TaskFactory.create(
        BackPhotoFactory(mListeners, mPhotoUploadListener)
    )
    private val rawPhotoUploader = Task.TaskFactory.create(
        RawPhotoFactory(mListeners, mPhotoUploadListener)
    )

    override fun preLoop() {
    }

    override suspend fun loop(): Boolean {
        // runBlocking waits for its whole body, so the uploaders never overlap. Live photos always
        // go before back photos, and back photos before raw photos.
        runBlocking {
            livePhotoUploader.execute()
            backPhotoUploader.execute()
            rawPhotoUploader.execute()
        }
        // Report that the service is alive once every 30 loops
        mLogCount++
        if (mLogCount >= 30) {
            if (CMDynamicConfig.isPreviewEnabled()) {
                RemoteLogger.log("upload service is running")
            }
            // The counter returns to 0 on every 30th pass, whatever the preview flag says. The log
            // line is written only if the flag is on during that pass.
            mLogCount = 0
        }
        return true
    }

    override fun taskCondition(): Boolean {
        // Both checks must hold. Losing the network or the login result makes this false.
        return NetworkUtils.isNetworkConnected() && CMStore.userState.login.loginResult.isSuccess
    }
}
