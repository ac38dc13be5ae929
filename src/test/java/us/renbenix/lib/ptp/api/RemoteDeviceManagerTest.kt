package us.renbenix.lib.ptp.api

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import app.camera2.CameraService
import app.camera2.RemoteDeviceService
import app.startup.StartupRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.camera.StandInPtpCamera
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.cameraimport.RemoteObjectCache
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [CameraUsbShadow::class])
class RemoteDeviceManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun pluggedCameraConnectsAndAPhotoIsImported() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val card = tmp.newFolder("card")
        val shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 120, 200)) }
        File(card, "IMG_0001.JPG").outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val camera = CameraUsbShadow.plugIn(app, card)

        val states = LinkedBlockingQueue<RemoteState>()
        RemoteDeviceManager.addListener(object : RemoteEventListener {
            override fun onStateChanged(state: RemoteState, mode: TransferMode) {
                states.add(state)
            }
        })
        val server = CMApiServer().start()
        CMApi.changeHost(server.baseUrl)
        // The app's start hooks: RemoteDeviceService starts watching USB cameras,
        // CameraService reports a camera that starts working to the statistics API and the equipment list.
        val start = StartupRequest(isMainProcess = true, isDebug = false, versionName = "1", versionCode = 1)
        CameraService().init(app, start)
        RemoteDeviceService().init(app, start)
        assertEquals(RemoteState.CONNECT, states.poll(60, TimeUnit.SECONDS))
        assertEquals(RemoteState.CONNECT_WORKING, states.poll(60, TimeUnit.SECONDS))
        val deadline = System.currentTimeMillis() + 60_000
        while ((server.cameraReports.isEmpty() || server.equReports.isEmpty()) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        server.stop()
        // CMCameraInfoUploadManager: the opened camera's USB ids with the phone, status "1".
        assertEquals(StandInPtpCamera.PRODUCT_ID.toString(), server.equReports.single()["productId"])
        assertEquals(StandInPtpCamera.VENDOR_ID.toString(), server.equReports.single()["vendorId"])
        assertEquals("1", server.equReports.single()["status"])
        assertEquals(StandInPtpCamera.SERIAL, server.cameraReports.single()["sn"].asString)
        assertEquals(StandInPtpCamera.MODEL, server.cameraReports.single()["model"].asString)
        // Another USB device plugged in meanwhile leaves the camera linked.
        val other = UsbDevice.Builder("/dev/bus/usb/001/003", 0x046d, 0xc077, 0, 0, 0, "Mouse", "Mouse", "1.0", arrayOf(), "M1", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "M1" })
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, other))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(RemoteDeviceManager.isPtpConnected())
        assertEquals(StandInPtpCamera.VENDOR_ID, RemoteDeviceManager.getVendorId())

        val device = RemoteDeviceManager.currentDevice()
        assertEquals(StandInPtpCamera.MANUFACTURER, device.getDeviceInfo().getManufacturer2())
        val storages = device.getStorageIds()
        assertArrayEquals(intArrayOf(StandInPtpCamera.STORAGE_ID), storages)
        val handles = device.listObjectHandles(storages[0], 0x3801)
        assertEquals(listOf(1), handles)
        val info = device.getObjectInfo(handles[0])
        assertNotNull(info)
        assertEquals("IMG_0001.JPG", info!!.name)

        // Browsing the camera: object infos are read once and cached, thumbnails come from
        // the camera's preview.
        val cached = RemoteObjectCache.getObjectInfo(1)
        assertEquals("IMG_0001.JPG", cached!!.name)
        assertSame(cached, RemoteObjectCache.getObjectInfo(1))
        assertNull(RemoteObjectCache.getObjectInfo(77))
        assertEquals(64, runBlocking { ThumbnailLoader.loadThumbnail(1).first() }.width)

        val dest = File(tmp.root, "import/IMG_0001.JPG")
        assertTrue(device.downloadObject(handles[0], dest.path))
        assertArrayEquals(File(card, "IMG_0001.JPG").readBytes(), dest.readBytes())
    }
}
