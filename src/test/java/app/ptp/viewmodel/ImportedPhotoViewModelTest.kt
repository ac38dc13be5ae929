package app.ptp.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import app.logging.appModule
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.aiclient.ShadowAIClient
import standin.analytics.ShadowPgCollect
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The camera's photos are listed from its cards, each marked by whether the order already holds it, and
 * grouped by shooting time; the filter shows the not yet imported or the imported ones.
 */
@RunWith(RobolectricTestRunner::class)
// A shadow list of its own (with the analytics stand-in) gives this test its own sandbox, so RemoteDeviceManager's
// one camera link is not shared with CMCameraRepWrapperTest.
@Config(application = Application::class, shadows = [CameraUsbShadow::class, ShadowAIClient::class, ShadowPgCollect::class])
class ImportedPhotoViewModelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun stopDi() {
        stopKoin()
    }

    @Test
    fun cameraPhotosAreListedGroupedAndFilteredByImportState() {
        startKoin { modules(appModule) }
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        CMStore.setCurrentOrderId("order-camera-list")
        val card = tmp.newFolder("card")
        val shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888)
        listOf("IMG_0001.JPG", "IMG_0002.JPG").forEach { name ->
            File(card, name).outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        CameraUsbShadow.plugIn(app, card)
        RemoteDeviceManager.init(app)
        val deadline = System.currentTimeMillis() + 60_000
        while (!RemoteDeviceManager.isConnected() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val vm = ImportedPhotoViewModel()
        // Off the main thread, where the blocking photo DAO may run.
        runBlocking(Dispatchers.IO) { vm.importPhotos() }
        fun settle(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
                Thread.sleep(20)
            }
        }
        // Each photo's info (and so its time group) arrives on its own: wait for both in the group.
        settle { vm.viewState.value.allPhotoCount == 2 && vm.viewState.value.dateTimeList.lastOrNull()?.count == 2 }

        val state = vm.viewState.value
        assertEquals(2, state.notImportedPhotoCount)
        assertEquals(0, state.importedPhotoCount)
        assertEquals(2, state.shownPhotos.size)
        // Both shots fall in one half hour of one day: the day's title, then the group of two.
        assertEquals(listOf(true, false), state.dateTimeList.map { it.isTitle })
        assertEquals(2, state.dateTimeList.last().count)

        vm.setFilter(2)
        settle { vm.viewState.value.shownPhotos.isEmpty() }
        assertTrue(vm.viewState.value.shownPhotos.isEmpty())
    }
}
