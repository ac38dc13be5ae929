package us.renbenix.pat360.obverio.photothumb

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.hardware.usb.UsbManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.didi.drouter.api.DRouter
import com.facebook.react.ReactApplication
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.aiclient.ShadowAIClient
import testutil.logInThroughTheApp
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * G1, the album page's camera banner and status panel, tried as a new user: the app's login, the main page's
 * NavigationModule.navigateToAlbum with no camera plugged in (the banner says so), then the tethered camera is plugged
 * in (the banner goes) and shoots two photos, which the panel's photo count and capture line show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumStatusPanelTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val server = CMApiServer().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun jpeg(name: String, color: Int) = File(tmp.root, name).also {
        val shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        it.outputStream().use { out -> shot.compress(Bitmap.CompressFormat.JPEG, 90, out) }
    }

    @Test
    fun theBannerShowsTheCameraLinkAndThePanelTheShots() {
        DRouter.init(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val render = Robolectric.buildService(CMAIDLService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), render.onBind(Intent()))
        logInThroughTheApp(server, "13955552222")
        val main = Robolectric.buildActivity(CMMainReactActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val orderId = runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 0, "Wedding").datas!!.orderId }
        val react = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
        react.getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
        main.pause()
        val page = Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = page.get()
        val banner = activity.requireViewById<View>(R.id.cameraStatus)
        waitFor { banner.visibility == View.VISIBLE && "相机未连接" in texts(banner) }
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(texts(banner).toString(), "相机未连接" in texts(banner))

        // The camera is plugged in: the system tells the app, which opens it, and the banner goes.
        val camera = CameraUsbShadow.plugIn(app, tmp.newFolder("card"))
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera.usbDevice))
        waitFor { banner.visibility == View.GONE }
        assertEquals(View.GONE, banner.visibility)
        camera.shoot(jpeg("DSC_0001.JPG", Color.RED))
        camera.shoot(jpeg("DSC_0002.JPG", Color.GREEN))
        val count = activity.requireViewById<TextView>(R.id.all_photo_count)
        val capture = activity.requireViewById<TextView>(R.id.ftpState)
        waitFor { count.text.contains("2") && capture.text.contains("DSC_0002") }
        assertEquals("已拍摄: 2 张", count.text.toString())
        assertEquals("ftp:DSC_0002.JPG", capture.text.toString())
        assertTrue("the capture line lies outside the panel", capture.getGlobalVisibleRect(Rect()))
        assertEquals("上传中: 0 张", activity.requireViewById<TextView>(R.id.uploading_count).text.toString())
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS) // the new album's detail closes after 3 s
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/album-status-panel.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        page.pause().stop().destroy()
    }
}
