package us.renbenix.pat360.obverio.photothumb

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.junit.Test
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
import testutil.logInThroughTheApp
import testutil.waitFor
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
 * NavigationModule.navigateToAlbum. The tool bar's upload-state filter leaves only the chosen
 * state's photos, the status panel counts them, and the bottom bar's buttons queue their uploads
 * (one test: a second app start in the same sandbox gets no album from the API stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumBarsTest {
    private val server = CMApiServer().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        runCatching { server.stop() }
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)

    /** Logs in, creates an album on the server with photos in [states] and enters it from the main page. */
    private fun openAlbum(mobile: String, vararg states: CMPhoto.UploadState): Pair<String, ActivityController<CMPhotoThumbActivity>> {
        DRouter.init(app)
        // A device has an Android id (the SDK start reads it) and binds the app's render service.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val render = Robolectric.buildService(CMAIDLService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), render.onBind(Intent()))
        logInThroughTheApp(server, mobile)
        val main = Robolectric.buildActivity(CMMainReactActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val orderId = runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 0, "Wedding").datas!!.orderId }
        runBlocking {
            states.forEachIndexed { index, state ->
                CMDataBase.getInstance().photoDao().insertSuspend(CMPhoto().apply {
                    this.orderId = orderId
                    name = "DSC_000$index.JPG"
                    objectHandler = index + 1L
                    uploadStateJpgLive = state
                })
            }
        }
        val react = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
        react.getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
        main.pause()
        return orderId to Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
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

    @Test
    fun theToolBarFiltersByUploadStateAndTheBottomBarQueuesTheShownPhotos() {
        val (orderId, page) = openAlbum("13955551111",
            CMPhoto.UploadState.NOPE, CMPhoto.UploadState.NOPE, CMPhoto.UploadState.FAILED, CMPhoto.UploadState.OK)
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        waitFor { grid.adapter?.itemCount == 4 }
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        val right = activity.requireViewById<TextView>(R.id.btn_right)

        // G1: "not uploaded" in the tool bar's filter leaves those photos; the panel counts the album's photos.
        tap(bar, "已拍摄")
        tap(bar, "未上传")
        waitFor { grid.adapter?.itemCount == 2 }
        assertEquals(2, grid.adapter?.itemCount)
        assertEquals(CMActionShowPhoto.UploadStatus.NOPE, CMStore.currentScope().rootHolder.getPhotoUploadStatus())
        val uploaded = activity.requireViewById<TextView>(R.id.uploaded_count)
        waitFor { uploaded.text.contains("1") }
        assertTrue(activity.requireViewById<TextView>(R.id.all_photo_count).text.contains("4"))
        waitFor { right.visibility == View.VISIBLE }
        assertEquals("全部上传", right.text.toString())
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/album-bars.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // G3: "upload all" queues the two shown photos; in "uploading", "retry failed" queues the failed one again.
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { liveStates(orderId).count { it == CMPhoto.UploadState.NOPE } == 0 }
        assertEquals(0, liveStates(orderId).count { it == CMPhoto.UploadState.NOPE })
        tap(bar, "未上传")
        tap(bar, "上传中")
        waitFor { right.text.toString() == "重传失败" }
        right.performClick()
        activity.dialog("cancel_all").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { CMPhoto.UploadState.FAILED !in liveStates(orderId) }
        assertTrue(CMPhoto.UploadState.FAILED !in liveStates(orderId))
        page.pause().stop().destroy()
    }
}
