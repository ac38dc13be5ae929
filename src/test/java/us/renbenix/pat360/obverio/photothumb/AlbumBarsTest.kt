package us.renbenix.pat360.obverio.photothumb

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.aiclient.ShadowAIClient
import storagestub.LocalStorageServer
import testutil.logInThroughTheApp
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

/**
 * G1 and G3, the album page's bars, tried as a new user: the app's login, then the main page's
 * NavigationModule.navigateToAlbum, the photos shot on the tethered camera (D3). "Upload all" sends the photos
 * shown under "not uploaded" to the storage stand-in; one sent while the storage refuses fails, and the tool bar's
 * filter then leaves only the not-uploaded photos, the status panel counts them, and "retry failed" sends the failed
 * one (one test: a second app start in the same sandbox gets no album from the API stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumBarsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val store = kotlin.io.path.createTempDirectory("store").toFile()
    private val storage = LocalStorageServer(store).start()
    private val server = CMApiServer(storageEndpoint = storage.endpoint).start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        runCatching { server.stop() }
        storage.stop()
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)

    /** Logs in, creates an album on the server as the main page does and enters it from the main page. */
    private fun openAlbum(mobile: String): Pair<String, ActivityController<CMPhotoThumbActivity>> {
        DRouter.init(app)
        // A device has an Android id (the SDK start reads it) and binds the app's render service.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val render = Robolectric.buildService(CMAIDLService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), render.onBind(Intent()))
        logInThroughTheApp(server, mobile)
        val main = Robolectric.buildActivity(CMMainReactActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val orderId = runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 0, "Wedding").datas!!.orderId }
        val react = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
        react.getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
        main.pause()
        return orderId to Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun jpeg(name: String, color: Int) = File(tmp.root, name).also {
        val shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        it.outputStream().use { out -> shot.compress(Bitmap.CompressFormat.JPEG, 90, out) }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        if (texts.any { it.contains(text) } && config.getOrNull(SemanticsActions.OnClick) != null) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    /** Taps the first clickable Compose node under [view] whose text holds [text]. */
    private fun tap(view: View, text: String) {
        waitFor { composeRoots(view).any { it.semanticsOwner.rootSemanticsNode.find(text) != null } }
        check(composeRoots(view).any { it.semanticsOwner.rootSemanticsNode.find(text) != null }) {
            "no \"$text\" in " + composeRoots(view).flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(true).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } }
        }
        composeRoots(view).firstNotNullOf { it.semanticsOwner.rootSemanticsNode.find(text) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun FragmentActivity.dialog(tag: String): View {
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    private fun liveStates(orderId: String) = runBlocking {
        CMDataBase.getInstance().photoDao().queryPhotoByIds((1L..100L).toList())
            .filter { it.orderId == orderId }.map { it.uploadStateJpgLive }
    }

    private fun stored() = store.walk().count { it.isFile }

    @Test
    fun theBottomBarSendsTheShownPhotosAndTheToolBarFiltersByUploadState() {
        val camera = CameraUsbShadow.plugIn(app, tmp.newFolder("card"))
        val (orderId, page) = openAlbum("13955551111")
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        val right = activity.requireViewById<TextView>(R.id.btn_right)
        waitFor { RemoteDeviceManager.isConnected() }
        camera.shoot(jpeg("DSC_0001.JPG", Color.RED))
        camera.shoot(jpeg("DSC_0002.JPG", Color.GREEN))
        waitFor { grid.adapter?.itemCount == 2 }

        // G3: under "not uploaded", "upload all" sends the two shown photos to the storage.
        tap(bar, "已拍摄")
        tap(bar, "未上传")
        waitFor { right.visibility == View.VISIBLE }
        assertEquals("全部上传", right.text.toString())
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { stored() == 2 && liveStates(orderId) == listOf(CMPhoto.UploadState.OK, CMPhoto.UploadState.OK) }
        assertEquals(2, stored())
        assertEquals(2, server.photos[orderId]?.size)

        // A third shot goes up while the storage refuses (its disk is a file): its upload fails.
        val refusing = LocalStorageServer(tmp.newFile("full")).start()
        server.storageEndpoint = refusing.endpoint
        camera.shoot(jpeg("DSC_0003.JPG", Color.BLUE))
        waitFor { grid.adapter?.itemCount == 1 }
        // G1: the filter leaves the one not uploaded; the panel counts the album's photos and the uploaded ones.
        assertEquals(1, grid.adapter?.itemCount)
        assertEquals(CMActionShowPhoto.UploadStatus.NOPE, CMStore.currentScope().rootHolder.getPhotoUploadStatus())
        val uploaded = activity.requireViewById<TextView>(R.id.uploaded_count)
        waitFor { uploaded.text.contains("2") && activity.requireViewById<TextView>(R.id.all_photo_count).text.contains("3") }
        assertTrue(uploaded.text.contains("2"))
        assertTrue(activity.requireViewById<TextView>(R.id.all_photo_count).text.contains("3"))
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/album-bars.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { CMPhoto.UploadState.FAILED in liveStates(orderId) }
        assertEquals(2, stored())

        // In "uploading", "retry failed" sends the failed one again, once the storage takes it.
        tap(bar, "未上传")
        tap(bar, "上传中")
        waitFor { right.text.toString() == "重传失败" }
        server.storageEndpoint = storage.endpoint
        refusing.stop()
        right.performClick()
        activity.dialog("cancel_all").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { stored() == 3 }
        assertEquals(3, stored())
        page.pause().stop().destroy()
    }
}
