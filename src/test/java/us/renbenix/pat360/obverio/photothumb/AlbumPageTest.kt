package us.renbenix.pat360.obverio.photothumb

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.drouter.api.DRouter
import com.facebook.react.ReactApplication
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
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
import testutil.storedPhotos
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.redux.CMStore

/** The album page's tests' start: the app's login, the main page's NavigationModule.navigateToAlbum, the page's taps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AlbumPageTest {
    @get:Rule
    val tmp = TemporaryFolder()
    protected val store = kotlin.io.path.createTempDirectory("store").toFile()
    protected val storage = LocalStorageServer(store).start()
    protected val server = CMApiServer(storageEndpoint = storage.endpoint).start()
    protected val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        runCatching { server.stop() }
        storage.stop()
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)

    /** Logs in, creates an album on the server as the main page does and enters it from the main page. */
    protected fun openAlbum(mobile: String): Pair<String, ActivityController<CMPhotoThumbActivity>> {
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
        val page = Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The new album's detail closes itself after 3 s, and its closing also closes the tool bar's open filter menu.
        idle()
        waitFor { page.get().requireViewById<ViewGroup>(R.id.pop_fragment_container).childCount == 0 }
        return orderId to page
    }

    protected fun jpeg(name: String, color: Int) = File(tmp.root, name).also {
        val shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        it.outputStream().use { out -> shot.compress(Bitmap.CompressFormat.JPEG, 90, out) }
    }

    protected fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        if (texts.any { it.contains(text) } && config.getOrNull(SemanticsActions.OnClick) != null) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    /** Taps the first clickable Compose node under [view] whose text holds [text]. */
    protected fun tap(view: View, text: String) {
        waitFor { composeRoots(view).any { it.semanticsOwner.rootSemanticsNode.find(text) != null } }
        check(composeRoots(view).any { it.semanticsOwner.rootSemanticsNode.find(text) != null }) {
            "no \"$text\" in " + composeRoots(view).flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(true).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } }
        }
        composeRoots(view).firstNotNullOf { it.semanticsOwner.rootSemanticsNode.find(text) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    protected fun FragmentActivity.dialog(tag: String): View {
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    protected fun liveStates(orderId: String) = storedPhotos(orderId).map { it.uploadStateJpgLive }

    protected fun stored() = store.walk().count { it.isFile }

    protected fun draw(activity: FragmentActivity, png: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/$png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
