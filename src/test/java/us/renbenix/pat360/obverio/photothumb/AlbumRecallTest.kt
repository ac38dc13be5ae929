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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.aiclient.ShadowAIClient
import storagestub.LocalStorageServer
import testutil.logInThroughTheApp
import testutil.storedPhotos
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorActivity
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorFragment
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbumById
import us.renbenix.pat360.obverio.redux.collectBlocking

/**
 * G3, recall all, tried as a new user: the app's login, the main page's NavigationModule.navigateToAlbum, two photos
 * shot on the tethered camera and sent with "upload all" (the album's default post-processing source, filters, is
 * the live album's); under "uploaded", "recall all" takes them back from the cloud album and cancels their uploads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumRecallTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val storage = LocalStorageServer(kotlin.io.path.createTempDirectory("store").toFile()).start()
    private val server = CMApiServer(storageEndpoint = storage.endpoint).start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        runCatching { server.stop() }
        storage.stop()
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? =
        if (config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } && config.getOrNull(SemanticsActions.OnClick) != null) this
        else children.firstNotNullOfOrNull { it.find(text) }

    /** Taps the first clickable Compose node under [view] whose text holds [text]. */
    private fun tap(view: View, text: String) {
        waitFor { composeRoots(view).any { it.semanticsOwner.rootSemanticsNode.find(text) != null } }
        check(composeRoots(view).any { it.semanticsOwner.rootSemanticsNode.find(text) != null }) {
            "no \"$text\" in " + composeRoots(view).flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(true).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } }
        }
        composeRoots(view).firstNotNullOf { it.semanticsOwner.rootSemanticsNode.find(text) }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
    }

    private fun FragmentActivity.dialog(tag: String): View {
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    @Test
    fun recallAllTakesTheUploadedPhotosBackAndCancelsTheirUploads() {
        val camera = CameraUsbShadow.plugIn(app, tmp.newFolder("card"))
        DRouter.init(app)
        // A device has an Android id (the SDK start reads it) and binds the app's render service.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java),
            Robolectric.buildService(CMAIDLService::class.java).create().get().onBind(Intent()))
        logInThroughTheApp(server, "13955552222")
        val main = Robolectric.buildActivity(CMMainReactActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val orderId = runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 0, "Wedding").datas!!.orderId }
        val startsEntry = CMActionEnterAlbumById() // the SDK start's album entry, which may finish after the main page's
        (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
            .getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
        startsEntry.collectBlocking()
        main.pause()
        val page = Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = page.get()
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        val right = activity.requireViewById<TextView>(R.id.btn_right)
        waitFor { RemoteDeviceManager.isConnected() }
        listOf(Color.RED, Color.GREEN).forEachIndexed { i, color ->
            camera.shoot(File(tmp.root, "DSC_000$i.JPG").also { file ->
                file.outputStream().use { Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            })
        }
        waitFor { activity.requireViewById<RecyclerView>(R.id.rv_photo_gird).adapter?.itemCount == 2 }
        tap(bar, "已拍摄")
        tap(bar, "未上传")
        waitFor { right.text.toString() == "全部上传" }
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { server.photos[orderId]?.size == 2 && storedPhotos(orderId).all { it.uploadStateJpgLive == CMPhoto.UploadState.OK } }
        assertEquals(2, server.photos[orderId]?.size)

        tap(bar, "未上传")
        tap(bar, "已上传")
        waitFor { right.text.toString() == "全部撤回" && right.visibility == View.VISIBLE }
        val middle = activity.requireViewById<TextView>(R.id.btn_middle)
        assertEquals("全部替换", middle.text.toString())

        // The photo page's batch apply puts its filter on both uploaded photos again: they are to be replaced.
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val photoPage = Robolectric.buildActivity(CMPhotoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor { photoPage.get().viewModel.currentPhoto.value != null }
        photoPage.get().binding.filterBatApply.performClick()
        val selector = Robolectric.buildActivity(CMPhotoSelectorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val selectorPage = selector.supportFragmentManager.findFragmentById(us.renbenix.pat360.obverio.R.id.fragment_container) as CMPhotoSelectorFragment
        waitFor { selectorPage.binding.photos.findViewHolderForAdapterPosition(1) != null }
        (0..1).forEach { selectorPage.binding.photos.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        selectorPage.binding.btnBatAction.performClick()
        selector.dialog("photo_selector_dialog").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { storedPhotos(orderId).all { it.isReplaceUpload() } }
        photoPage.pause().stop().destroy()
        // Back on the album, which shows all its photos again: the user chooses "uploaded" once more.
        tap(bar, "已拍摄")
        tap(bar, "已上传")
        waitFor { middle.isShown }
        middle.performClick()
        activity.dialog("upload_all").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { storedPhotos(orderId).none { it.isReplaceUpload() || it.uploadStateJpgLive != CMPhoto.UploadState.OK } }
        assertTrue(storedPhotos(orderId).none { it.isReplaceUpload() || it.uploadStateJpgLive != CMPhoto.UploadState.OK })
        waitFor { right.isShown && composeRoots(bar).any { it.semanticsOwner.rootSemanticsNode.find("已上传(2)") != null } }
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/album-recall.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        right.performClick()
        activity.dialog("revert_all").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { server.photos[orderId].isNullOrEmpty() && storedPhotos(orderId).all { it.isCanceledLive() } }
        assertTrue(server.photos[orderId]!!.isEmpty())
        storedPhotos(orderId).forEach {
            assertEquals(CMPhoto.UploadState.NOPE, it.uploadStateJpgLive)
            assertTrue(it.isCanceledLive())
        }
        assertEquals(2, storedPhotos(orderId).size)
        page.pause().stop().destroy()
    }
}
