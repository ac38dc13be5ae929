/*
 * Startup initializer that works only in the main process: it initializes the camera info uploader
 * and registers two listeners that share the reportSent flag. A device connect clears the flag,
 * and once the connection is working a camera-info report action is launched on the default
 * dispatcher. The first photo upload that reaches full progress while the flag is clear calls
 * applyWhiteBalance and sets the flag, so that happens at most once until the next connect.
 */
package app.camera2

import android.app.Application
import app.camera.actions.CameraActions
import coroutine.CoroutineDispatchers
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteEventListener
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMCameraInfoUploadManager
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.redux.action.statistics.CMActionReportCameraInfo
import us.renbenix.pat360.obverio.redux.launchAction

@Service(function = [Initializer::class])
class CameraService : Initializer {

    override val name: String = CameraService::class.simpleName!!

    override fun init(app: Application, req: StartupRequest) {
        // Outside the main process nothing is initialized and no listener is registered.
        if (!req.isMainProcess) return
        CMCameraInfoUploadManager.init()
        RemoteDeviceManager.addListener(object : RemoteEventListener {

            override fun onConnect() {
                reportSent = false
            }

            override fun onConnectWorking() {
                CMActionReportCameraInfo().launchAction(CoroutineDispatchers.getDefault())
                super.onConnectWorking()
            }
        })
        CMPhotoUploadManager.instance.addListener(object : OnPhotoUploadListener {
            override fun onUpload(
                process: Float,
                photo: CMPhoto,
                uploadType: CMPhoto.UploadType,
                uploadEntity: UploadEntity
            ) {
                // Progress is compared exactly with 1f, so an update such as 0.99f is ignored and
                // only an exactly complete report can trigger the call.
                if (process == 1f && !reportSent) {
                    CameraActions.applyWhiteBalance()
                    reportSent = true
                }
            }
        })
    }

    /**
     * Written by both listeners; false means white balance has not been applied since the last
     * connect, or since startup.
     */
    private var reportSent = false
}
