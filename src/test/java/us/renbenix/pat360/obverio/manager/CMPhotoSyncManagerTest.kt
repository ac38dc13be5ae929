package us.renbenix.pat360.obverio.manager

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.logging.appModule
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.aiclient.ShadowAIClient
import standin.aisdk.ShadowAIToolMat
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

/**
 * With auto backup on, the album's sync task imports the tethered camera's photos the order lacks, then each
 * shot taken while tethered.
 */
@RunWith(RobolectricTestRunner::class)
// A shadow list of its own gives this test its own sandbox (RemoteDeviceManager keeps one camera link per sandbox).
@Config(application = Application::class, shadows = [CameraUsbShadow::class, ShadowAIClient::class, ShadowAIToolMat::class])
class CMPhotoSyncManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun stopDi() {
        stopKoin()
    }

    private fun jpeg(file: File, color: Int) = file.also {
        val shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        it.outputStream().use { out -> shot.compress(Bitmap.CompressFormat.JPEG, 90, out) }
    }

    private fun imported(order: String, count: Int): Set<Long> {
        fun read() = runBlocking(Dispatchers.IO) { CMDataBase.getInstance().photoDao().listObjectHandler(order).toSet() }
        val end = System.currentTimeMillis() + 90_000
        while (read().size < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return read()
    }

    @Test
    fun cardPhotosThenANewShotAreImportedWhileTethered() {
        startKoin { modules(appModule) }
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val order = "order-photo-sync"
        CMStore.setCurrentOrderId(order)
        CMStore.currentScope().persistence.autoSyncPhotoState.update(CMSwitch.ENABLE)
        val card = tmp.newFolder("card")
        jpeg(File(card, "IMG_0001.JPG"), Color.RED)
        jpeg(File(card, "IMG_0002.JPG"), Color.GREEN)
        val camera = CameraUsbShadow.plugIn(app, card)
        RemoteDeviceManager.init(app)
        val deadline = System.currentTimeMillis() + 60_000
        while (!RemoteDeviceManager.isConnected() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        CMPhotoSyncManager.instance.workWith(order)
        assertEquals(setOf(1L, 2L), imported(order, 2))
        val shot = camera.shoot(jpeg(File(tmp.root, "IMG_0003.JPG"), Color.BLUE))
        assertEquals(setOf(1L, 2L, shot.toLong()), imported(order, 3))
    }
}
