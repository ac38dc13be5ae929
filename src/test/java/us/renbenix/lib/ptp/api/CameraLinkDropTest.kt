package us.renbenix.lib.ptp.api

import android.app.Application
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Looper
import app.camera2.RemoteDeviceService
import app.startup.StartupRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.aisdk.ShadowAIToolMat
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.PtpConstants
import us.renbenix.pat360.basemodule.FwApp
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
// A shadow list of its own gives this test its own sandbox (RemoteDeviceManager keeps one camera link per sandbox).
@Config(application = Application::class, shadows = [CameraUsbShadow::class, ShadowAIToolMat::class])
class CameraLinkDropTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** The link drops inside a file's transfer: the import fails, the link goes to ERROR (a reconnect is due);
     * the camera's detach then closes the link and leaves it disconnected. */
    @Test
    fun droppedLinkFailsTheImportAndTheDetachDisconnects() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val card = tmp.newFolder("card")
        File(card, "IMG_0001.JPG").writeBytes(ByteArray(40_000) { (it * 7).toByte() })
        val camera = CameraUsbShadow.plugIn(app, card)
        val states = LinkedBlockingQueue<RemoteState>()
        RemoteDeviceManager.addListener(object : RemoteEventListener {
            override fun onStateChanged(state: RemoteState, mode: TransferMode) {
                states.add(state)
            }
        })
        RemoteDeviceService().init(app, StartupRequest(isMainProcess = true, isDebug = false, versionName = "1", versionCode = 1))
        assertEquals(RemoteState.CONNECT, states.poll(60, TimeUnit.SECONDS))
        assertEquals(RemoteState.CONNECT_WORKING, states.poll(60, TimeUnit.SECONDS))

        CameraUsbShadow.linkBytes = PtpConstants.HEADER_LENGTH + 10_000L
        val dest = File(tmp.root, "import/IMG_0001.JPG")
        assertFalse(RemoteDeviceManager.currentDevice().downloadObject(1, dest.path))
        assertEquals(RemoteState.ERROR, states.poll(60, TimeUnit.SECONDS))
        assertTrue(RemoteDeviceManager.currentDevice().getState().needReconnect())
        assertFalse(RemoteDeviceManager.isConnected())

        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, camera.usbDevice))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RemoteState.CLOSED, states.poll(60, TimeUnit.SECONDS))
        // The camera, its link already lost, closes its USB connection and reports itself closed.
        assertEquals(RemoteState.CLOSED, states.poll(60, TimeUnit.SECONDS))
        assertEquals(RemoteState.DIS_CONNECT, states.poll(60, TimeUnit.SECONDS))
        assertEquals(0, RemoteDeviceManager.deviceId())
    }
}
