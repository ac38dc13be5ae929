package us.renbenix.pat360.obverio.ui

import standin.analytics.ShadowPgCollect
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.camera2.RemoteDeviceService
import app.startup.StartupRequest
import com.facebook.react.bridge.ReactApplicationContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.logging.appModule
import org.junit.Assert.assertEquals
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import standin.aiclient.ShadowAIClient
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import java.io.File
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.PtpPreview
import us.renbenix.lib.ptp.api.RemoteDeviceInfo
import us.renbenix.lib.ptp.api.RemoteObjectHandler
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.obverio.CMThreadPool
import us.renbenix.pat360.obverio.viewmodel.CMCameraViewModel
import testutil.loginThroughThePage
import testutil.waitFor

/**
 * The Gen-B camera page: with a camera plugged in, CMLaunchManager.camera opens the page, which lists the
 * camera's photos; "select all" checks them all and the confirm button counts them; confirm imports them into the
 * order the page was opened for.
 */
@RunWith(RobolectricTestRunner::class)
// A shadow list of its own (with ShadowAIClient's package instrumented, as its shadow asks) gives this class its own
// sandbox, so RemoteDeviceManager's one camera link is not shared with the other camera tests' classes.
@Config(application = Application::class, shadows = [CameraUsbShadow::class, ShadowPgCollect::class, ShadowAIClient::class],
    instrumentedPackages = ["us.renbenix.aiclient"])
class CMCameraActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun plugInCamera() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val card = tmp.newFolder("card")
        listOf("IMG_0001.JPG", "IMG_0002.JPG").forEach { name ->
            val shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            File(card, name).outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val camera = CameraUsbShadow.plugIn(app, card)
        RemoteDeviceService().init(app, StartupRequest(isMainProcess = true, isDebug = false, versionName = "1", versionCode = 1))
        waitFor { RemoteDeviceManager.currentDevice().isConnectWorking() }
    }

    // The app holds one camera link a process (RemoteDeviceManager starts once and watches USB on the first test's
    // application), so this test takes a sandbox of its own, as a user starts the app with one camera plugged in: in
    // the class's sandbox it would list over the other test's camera link, whose card is gone. Instrumenting the
    // app's analytics package changes nothing that runs; it only keys another sandbox.
    @Test
    @Config(instrumentedPackages = ["analytics"])
    fun theCamerasPhotosAreListedAndSelectAllCountsThem() {
        plugInCamera()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.camera(host, "order-camera")
        val activity = Robolectric.buildActivity(CMCameraActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("相机照片", activity.findViewById<android.widget.TextView>(R.id.cm_tb_title).text.toString())
        waitFor { activity.viewModel.dataListManager?.count == 2 }
        assertEquals(2, activity.viewModel.dataListManager?.count)

        activity.presenter.clickALLSelected()
        ShadowLooper.idleMainLooper()
        assertEquals("确定（2）", activity.findViewById<android.widget.TextView>(R.id.camera_bottom_right_bottom).text.toString())
        assertEquals("取消全选", activity.viewModel.action.value)
    }

    @Test
    fun aCameraLinkFailingWhileThePhotosAreListedIsNoCrash() {
        val asked = AtomicBoolean(false)
        // A camera link whose storage query fails, as when the camera goes while the page lists it.
        val failing = object : AbsDeviceManager() {
            override fun release() {}
            override fun getDeviceInfo() = RemoteDeviceInfo()
            override fun getEventHandle(): RemoteObjectHandler? = null
            override fun getStorageIds(): IntArray { asked.set(true); throw IOException("camera gone") }
            override fun listObjectHandles(storageId: Int, type: Int): List<Int> = emptyList()
            override fun getObjectInfo(id: Int, addFirst: Boolean): RemoteObjectInfo? = null
            override fun fetchObject(handle: Int) = PtpPreview()
            override fun downloadObject(objectHandle: Int, destPath: String) = false
            override val transferMode = TransferMode.PTP
        }
        val link = RemoteDeviceManager::class.java.getDeclaredField("manager").apply { isAccessible = true }
        val given = link.get(null)
        val uncaught = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        link.set(null, failing)
        try {
            CMCameraViewModel(RuntimeEnvironment.getApplication()).loadStorageCard(false)
            waitFor { asked.get() }
            // The loader is one thread: a step queued after the failed listing runs once it is over.
            Completable.complete().observeOn(CMThreadPool.cameraLoader).blockingAwait()
            assertEquals(emptyList<Throwable>(), uncaught)
        } finally {
            link.set(null, given)
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun confirmImportsIntoTheOrderThePageWasOpenedFor() {
        startKoin { modules(appModule) } // as the app's start does
        val server = CMApiServer().start()
        loginThroughThePage(server, "13966667777")
        runBlocking { for (title in listOf("Party", "Wedding")) CMStore.dispatch(CMActionCreateOrder(1, title), sync = true).first() }
        val (party, wedding) = synchronized(server) { server.orders.values.map { it.id } }
        plugInCamera()
        val app = RuntimeEnvironment.getApplication()
        // The user was last in the party's album, so the store's current order is the party.
        CMRNNavigationModule(ReactApplicationContext(app)).navigateToAlbum(party)

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000) // a phone with room
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.camera(host, wedding)
        val activity = Robolectric.buildActivity(CMCameraActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { activity.viewModel.dataListManager?.count == 2 }
        activity.presenter.clickALLSelected()
        activity.presenter.clickBottomActionRight()
        val photos = CMDataBase.getInstance().photoDao()
        waitFor { photos.list(wedding).size == 2 && activity.isFinishing }

        assertEquals(listOf("IMG_0001.JPG", "IMG_0002.JPG"), photos.list(wedding).map { it.name }.sorted())
        assertEquals(0, photos.list(party).size)
        server.stop()
        stopKoin()
    }
}
