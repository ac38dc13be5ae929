/*
 * Startup initializer that initializes the remote device manager with the application and
 * registers a listener that applies camera focus on each device connect.
 */
package app.camera2

import android.app.Application
import app.camera.actions.CameraActions
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteEventListener

@Service(function = [Initializer::class])
class RemoteDeviceService : Initializer {

    override val name: String = RemoteDeviceService::class.simpleName!!

    /**
     * There is no main-process check here, so this runs in every process that performs startup.
     */
    override fun init(app: Application, req: StartupRequest) {
        RemoteDeviceManager.init(app)
        RemoteDeviceManager.addListener(RemoteDeviceListener())
    }

    class RemoteDeviceListener : RemoteEventListener {
        override fun onConnect() {
            CameraActions.applyFocus()
        }
    }

}
