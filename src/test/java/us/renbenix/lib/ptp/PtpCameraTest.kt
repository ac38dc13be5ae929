package us.renbenix.lib.ptp

import android.app.Application
import android.hardware.usb.UsbManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ptp.ObjectInfo
import standin.camera.StandInPtpCamera
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [CameraUsbShadow::class])
class PtpCameraTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var app: Application
    private lateinit var card: File
    private lateinit var camera: StandInPtpCamera
    private val service by lazy { PtpUsbService(app) }
    private val events = LinkedBlockingQueue<String>()
    private val connected = LinkedBlockingQueue<PtpCamera2>()

    private val listener = object : PtpCamera2.CameraListener {
        override fun onCameraConnected(camera: PtpCamera2) { connected.add(camera) }
        override fun onNoCameraFound() { events.add("no camera") }
        override fun onReady() {}
        override fun onError(message: String) { events.add("error: $message") }
        override fun onCameraClosed(camera: PtpCamera2) { events.add("closed") }
        override fun onObjectAdded(objectHandle: Int, format: Int, filename: String) { events.add("added $objectHandle $format $filename") }
        override fun onStorageChanged() {}
        override fun onOperationDone() {}
        override fun onTimeRemaining(seconds: Int) {}
        override fun onPropertyChanged(property: Int, value: Int) {}
        override fun onPropertyValuesChanged(property: Int, values: IntArray) {}
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        card = tmp.newFolder("card")
        File(card, "IMG_0001.JPG").writeBytes(ByteArray(40_000) { (it * 7).toByte() })
        File(card, "IMG_0002.CR2").writeBytes(ByteArray(300) { it.toByte() })
        camera = StandInPtpCamera(card)
        CameraUsbShadow.cameras[camera.usbDevice.deviceName] = camera
        CameraUsbShadow.linkBytes = Long.MAX_VALUE
        service.setListener(listener)
    }

    @After
    fun tearDown() {
        service.shutdown()
        CameraUsbShadow.cameras.clear()
    }

    private fun plugIn(permitted: Boolean) {
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(camera.usbDevice, permitted)
        service.connect(app, camera.usbDevice)
    }

    private fun <T> await(start: (LinkedBlockingQueue<T>) -> Unit): T {
        val result = LinkedBlockingQueue<T>()
        start(result)
        return result.poll(60, TimeUnit.SECONDS)!!
    }

    private fun handles(ptp: PtpCamera2, storage: Int, format: Int): IntArray = await { out ->
        ptp.retrieveObjectHandles(object : PtpCamera2.HandleListener {
            override fun onHandlesReceived(intArray: IntArray) { out.add(intArray) }
            override fun onHandleLabeled(handle: Int, label: String) {}
            override fun onCollectionComplete() {}
        }, storage, format)
    }

    @Test
    fun sessionListsStoragesAndObjectsAndFetchesAFile() {
        plugIn(permitted = true)
        val ptp = connected.poll(60, TimeUnit.SECONDS)!!
        assertEquals(StandInPtpCamera.MANUFACTURER, ptp.getCameraInfo()!!.manufacture)

        val storages = await<List<Pair<Int, String>>> { out ->
            val found = ArrayList<Pair<Int, String>>()
            ptp.retrieveStorages(object : PtpCamera2.HandleListener {
                override fun onHandlesReceived(intArray: IntArray) {}
                override fun onHandleLabeled(handle: Int, label: String) { found.add(handle to label) }
                override fun onCollectionComplete() { out.add(found) }
            })
        }
        assertEquals(listOf(StandInPtpCamera.STORAGE_ID to "CARD1"), storages)

        assertArrayEquals(intArrayOf(1, 2), handles(ptp, -1, 0))
        val jpegs = handles(ptp, StandInPtpCamera.STORAGE_ID, PtpConstants.Format.EXIF_JPEG)
        assertArrayEquals(intArrayOf(1), jpegs)

        val info = await<ObjectInfo> { out -> ptp.retrieveObjectInfo({ _, i -> out.add(i) }, jpegs[0], false) }
        assertEquals("IMG_0001.JPG", info.name)
        assertEquals(40_000, info.compressedSize)
        assertEquals(1, info.objectHandle)

        val dest = File(tmp.root, "import/IMG_0001.JPG")
        val code = await<Int> { out -> ptp.retrieveObject(1, dest.path) { c, _ -> out.add(c) } }
        assertTrue(code != -1)
        assertArrayEquals(File(card, "IMG_0001.JPG").readBytes(), dest.readBytes())
    }

    @Test
    fun newShotIsReportedAndABadHandleFetchesNothing() {
        plugIn(permitted = true)
        val ptp = connected.poll(60, TimeUnit.SECONDS)!!
        val shot = tmp.newFile("IMG_0100.JPG").apply { writeBytes(ByteArray(1000) { 1 }) }
        val handle = camera.shoot(shot)
        assertEquals("added $handle ${PtpConstants.Format.EXIF_JPEG} IMG_0100.JPG", events.poll(60, TimeUnit.SECONDS))

        val dest = File(tmp.root, "missing.JPG")
        val code = await<Int> { out -> ptp.retrieveObject(99, dest.path) { c, _ -> out.add(c) } }
        assertEquals(-1, code)
        assertFalse(dest.exists())
    }

    @Test
    fun cameraWithoutPermissionIsNotOpened() {
        plugIn(permitted = false)
        val message = events.poll(60, TimeUnit.SECONDS)
        assertNotNull(message)
        assertTrue(message!!.startsWith("error: no permission"))
        assertEquals(null, connected.poll(100, TimeUnit.MILLISECONDS))
    }

    /** The link drops inside a file's data container: the container stays short of its length, the transfer fails
     * and leaves no file, and the session reports the lost link. */
    @Test
    fun linkDroppedInsideADataContainerFailsTheTransfer() {
        plugIn(permitted = true)
        val ptp = connected.poll(60, TimeUnit.SECONDS)!!
        CameraUsbShadow.linkBytes = PtpConstants.HEADER_LENGTH + 10_000L
        val dest = File(tmp.root, "cut/IMG_0001.JPG")
        val code = await<Int> { out -> ptp.retrieveObject(1, dest.path) { c, _ -> out.add(c) } }
        assertEquals(-1, code)
        assertFalse(dest.exists())
        assertEquals("error: camera link lost", events.poll(60, TimeUnit.SECONDS))
    }
}
