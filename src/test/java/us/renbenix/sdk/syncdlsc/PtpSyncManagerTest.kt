package us.renbenix.sdk.syncdlsc

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.usb.UsbManager
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.PtpCamera2
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.collection.ArraySet
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean
import us.renbenix.sdk.syncdlsc.core.interfaces.ISyncManager
import us.renbenix.sdk.syncdlsc.core.model.AbsRemoteSyncFileModel
import us.renbenix.sdk.syncdlsc.core.model.SyncModel
import us.renbenix.sdk.syncdlsc.ptp.PtpManager
import us.renbenix.sdk.syncdlsc.ptp.PtpSyncManager
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [CameraUsbShadow::class])
class PtpSyncManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private var sync: PtpSyncManager? = null

    @After
    fun tearDown() {
        sync?.destroy()
    }

    private fun jpeg(file: File, color: Int): File {
        val bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    @Test
    fun openedCameraIsSyncedAndANewShotIsImported() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val card = tmp.newFolder("card")
        jpeg(File(card, "IMG_0001.JPG"), Color.RED)
        jpeg(File(card, "IMG_0002.JPG"), Color.GREEN)
        val camera = CameraUsbShadow.plugIn(app, card)
        val dest = tmp.newFolder("order")

        AbsDeviceManager.Singleton.setInstance(PtpManager.getInstance())
        AbsDeviceManager.Singleton.getInstance().init(app)
        val imported = LinkedBlockingQueue<SyncFileBean>()
        sync = PtpSyncManager().apply {
            create()
                .buildPath(ISyncManager.PathBuilder { it.dstPath = File(dest, it.name).path })
                .listen(ISyncManager.Listener { imported.add(it.taskInfo) })
            registerUsbListener()
        }

        assertTrue(AbsDeviceManager.Singleton.getInstance().requestPermission())
        val first = listOf(imported.poll(10, TimeUnit.SECONDS), imported.poll(10, TimeUnit.SECONDS))
        assertEquals(RemoteState.CONNECT_WORKING, AbsDeviceManager.Singleton.getInstance().state)
        assertEquals(setOf("IMG_0001.JPG", "IMG_0002.JPG"), first.map { it!!.name }.toSet())
        first.forEach { assertArrayEquals(File(card, it!!.name).readBytes(), File(it.dstPath).readBytes()) }

        // Another USB device plugged in meanwhile leaves the open camera working.
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RemoteState.CONNECT_WORKING, AbsDeviceManager.Singleton.getInstance().state)

        // A shot taken while tethered arrives as an ObjectAdded event and is imported too.
        camera.shoot(jpeg(File(tmp.root, "shot.jpg"), Color.BLUE))
        val shot = imported.poll(10, TimeUnit.SECONDS)
        assertNotNull(shot)
        assertTrue(shot!!.isFromCapture)
        assertArrayEquals(File(tmp.root, "shot.jpg").readBytes(), File(shot.dstPath).readBytes())
    }

    @Test
    fun aWaitForANewShotCutShortGivesNoFile() {
        // An interrupt ends the wait with nothing queued: -1, no new file.
        Thread.currentThread().interrupt()
        assertEquals(-1, PtpManager.getInstance().readNewFile())
    }

    @Test
    fun aShotQueuedJustBeforeTheReaderWaitsIsRead() {
        val manager = PtpManager.getInstance()
        manager.init(RuntimeEnvironment.getApplication())
        fun field(name: String) = PtpManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(manager)
        val lock = field("mReadNewFileLock")
        (field("mFileList") as MutableCollection<*>).clear()
        var read = 0
        val reader = Thread { read = manager.readNewFile() }
        // The shot is queued while the reader is held at the lock, after its own look at the empty queue.
        synchronized(lock) {
            reader.start()
            while (reader.state != Thread.State.BLOCKED) Thread.sleep(5)
            (field("mCameraListener") as PtpCamera2.CameraListener).onObjectAdded(7, 0x3801, "shot.jpg")
        }
        reader.join(2000)
        val got = if (reader.isAlive) null else read
        synchronized(lock) { (lock as java.lang.Object).notifyAll() }
        assertEquals(7, got)
    }

    /** A remote model whose files are given by the test. */
    private class Files(val keys: LongArray) : AbsRemoteSyncFileModel() {
        override fun create() {}
        override fun destroy() {}
        override fun readNewFile(): SyncFileBean? = null
        override fun load() = ArraySet<SyncFileBean>().apply { keys.forEach { add(SyncFileBean(it)) } }
    }

    @Test
    fun onlyFilesNotRecordedAreNewAndTheRecordIsKeptPerDatabase() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val model = SyncModel()
        model.create(Files(longArrayOf(1, 2, 3)), "camA")
        assertEquals(setOf(1L, 2L, 3L), model.fetchTheNew().map { it.uniqueKey }.toSet())
        model.save(SyncFileBean(1))
        model.save(SyncFileBean(2))
        // A repeated record of the same file stays one record.
        model.save(SyncFileBean(2))
        assertEquals(listOf(3L), model.fetchTheNew().map { it.uniqueKey })
        assertEquals(2, model.localFilesFromDb.size)

        // Another camera's database knows none of them.
        model.create(Files(longArrayOf(1, 2)), "camB")
        assertEquals(setOf(1L, 2L), model.fetchTheNew().map { it.uniqueKey }.toSet())
    }
}
