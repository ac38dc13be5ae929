package us.renbenix.pat360.obverio.cameraimport

import android.app.Application
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.aiclient.ShadowAIClient
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import app.importable.resolveTagFunction
import app.importer.CameraPhotoImporter
import app.logging.appModule
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.importphoto.cameraphoto.CameraPhotoViewModel
import us.renbenix.pat360.obverio.importphoto.cameraphoto.ImportState
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The import page lists the tethered camera's photos, reads their infos and groups them by day; the
 * photo checked on the page is imported into the working order.
 */
@RunWith(RobolectricTestRunner::class)
// A shadow list of its own gives this test its own sandbox, so RemoteDeviceManager's one camera link
// is not shared with RemoteDeviceManagerTest.
@Config(application = Application::class, shadows = [CameraUsbShadow::class, ShadowAIClient::class])
class CMCameraRepWrapperTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun stopDi() {
        stopKoin()
    }

    @Test
    fun cameraPhotosAreListedGroupedByDayAndTheCheckedOneIsImported() {
        startKoin { modules(appModule) }
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        CMStore.setCurrentOrderId("order-camera-import")
        val card = tmp.newFolder("card")
        val shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888)
        listOf("IMG_0001.JPG", "IMG_0002.JPG").forEach { name ->
            File(card, name).outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val camera = CameraUsbShadow.plugIn(app, card)
        RemoteDeviceManager.init(app)
        val deadline = System.currentTimeMillis() + 60_000
        while (!RemoteDeviceManager.isConnected() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val scope = CoroutineScope(Dispatchers.IO)
        val wrapper = CMCameraRepWrapper(scope) { CameraPhotoViewModel.CMCameraImportablePhotoItem(false, it) }
        runBlocking(Dispatchers.IO) {
            assertEquals(2, wrapper.countPhotos())
            // An object info the camera does not answer within the manager's wait stays unread and is
            // asked again on the next listing, as the import page does on each refresh.
            val jpgs = withTimeout(90_000) {
                while (wrapper.jpgPhotosFlow.value.size < 2) { wrapper.countPhotos(); delay(1_000) }
                wrapper.jpgPhotosFlow.value
            }
            assertEquals(setOf("IMG_0001.JPG", "IMG_0002.JPG"), jpgs.map { it.source.remoteInfo!!.name }.toSet())
            // Both shots were taken today: one day title, then the two photos.
            val vos = withTimeout(60_000) { wrapper.dateVosFlow.first { it.size == 3 } }
            assertEquals(listOf(true, false, false), vos.map { it.isTitle })
            assertTrue(wrapper.getExistingHandles().isEmpty())

            val page = CameraPhotoViewModel(scope, wrapper)
            withTimeout(60_000) { page.state.first { it.list.size == 2 } }
            page.onIntent(ImportState.Count(0))
            val chosen = page.state.value.list.filter { it.isChecked }
            assertEquals(1, page.state.value.checkedPhotoCount)
            CameraPhotoImporter(chosen, RemoteDeviceManager.currentDevice(), false, false) {
                resolveTagFunction("0", CMStore.currentScope().orderId)
            }.getImportFlow().toList()
            assertEquals(listOf(chosen.single().source.handlerId.toLong()),
                CMDataBase.getInstance().photoDao().listObjectHandler("order-camera-import"))
        }
        scope.cancel()
    }
}
