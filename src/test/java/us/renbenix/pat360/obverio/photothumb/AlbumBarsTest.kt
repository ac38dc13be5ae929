package us.renbenix.pat360.obverio.photothumb

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.logging.appModule
import com.didi.drouter.api.DRouter
import com.facebook.react.bridge.ReactApplicationContext
import com.valravia.utilscreenshot.screenshotModule
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.analytics.ShadowPgCollect
import testutil.waitFor
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.usercenter.CMLoginActivity

/**
 * G1 and G3, the album page's bars, tried as a new user: the app's login, then the main page's
 * NavigationModule.navigateToAlbum. The tool bar's upload-state filter leaves only the chosen
 * state's photos, the status panel counts them, and the bottom bar's buttons queue their uploads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = us.renbenix.pat360.basemodule.FwApp::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumBarsTest {
    private val server = CMApiServer().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        runCatching { server.stop() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)

    /** Logs in through the login page, seeds [states] as the order's photos and opens the album as the main page does. */
    private fun openAlbum(orderId: String, vararg states: CMPhoto.UploadState): ActivityController<CMPhotoThumbActivity> {
        DRouter.init(app)
        startKoin { androidContext(app); modules(appModule, screenshotModule) } // as the app's start does
        CMApi.changeHost(server.baseUrl)
        CMStore.remoteSource.login(false)
        CMRouter.routeFor("/v7/login").start()
        val login = Robolectric.buildActivity(CMLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.binding.userAgreement.findViewById<CheckBox>(us.renbenix.pat360.obverio.R.id.check_box).performClick()
        login.binding.etPhone.setText("13944447777")
        login.binding.btnGetCode.performClick()
        waitFor { server.codeFor("13944447777") != null }
        login.binding.etCode.setText(server.codeFor("13944447777"))
        login.binding.btnLogin.performClick()
        waitFor { login.isFinishing }
        shadowOf(app).nextStartedActivity // the main page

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
        CMRNNavigationModule(ReactApplicationContext(app)).navigateToAlbum(orderId)
        return Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        if (texts.any { it.startsWith(text) } && config.getOrNull(SemanticsActions.OnClick) != null) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    /** Taps the first Compose node under [view] whose text starts with [text]. */
    private fun tap(view: View, text: String) {
        waitFor { composeRoots(view).any { it.semanticsOwner.rootSemanticsNode.find(text) != null } }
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
    fun theToolBarsUploadFilterLeavesThatStatesPhotosAndThePanelCountsThem() {
        val page = openAlbum("order-bars", CMPhoto.UploadState.NOPE, CMPhoto.UploadState.NOPE, CMPhoto.UploadState.OK)
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        waitFor { grid.adapter?.itemCount == 3 }

        tap(activity.requireViewById(R.id.compPhotoTopBar), "已拍摄")
        tap(activity.requireViewById(R.id.compPhotoTopBar), "未上传")
        waitFor { grid.adapter?.itemCount == 2 }
        assertEquals(2, grid.adapter?.itemCount)
        assertEquals(CMActionShowPhoto.UploadStatus.NOPE, CMStore.currentScope().rootHolder.getPhotoUploadStatus())

        val uploaded = activity.requireViewById<TextView>(R.id.uploaded_count)
        waitFor { uploaded.text.contains("1") }
        assertTrue(activity.requireViewById<TextView>(R.id.all_photo_count).text.contains("3"))
        val right = activity.requireViewById<TextView>(R.id.btn_right)
        waitFor { right.visibility == View.VISIBLE }
        assertEquals("全部上传", right.text.toString())

        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/album-bars.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        page.pause().stop().destroy()
    }

    @Test
    fun uploadAllQueuesTheShownPhotosAndRetryFailedQueuesTheFailedOnes() {
        val orderId = "order-buttons"
        val page = openAlbum(orderId, CMPhoto.UploadState.NOPE, CMPhoto.UploadState.NOPE, CMPhoto.UploadState.FAILED)
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        waitFor { grid.adapter?.itemCount == 3 }
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        val right = activity.requireViewById<TextView>(R.id.btn_right)

        tap(bar, "已拍摄")
        tap(bar, "未上传")
        waitFor { right.text.toString() == "全部上传" && right.visibility == View.VISIBLE }
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { liveStates(orderId).count { it != CMPhoto.UploadState.NOPE && it != CMPhoto.UploadState.FAILED } == 2 }
        assertEquals(2, liveStates(orderId).count { it != CMPhoto.UploadState.NOPE && it != CMPhoto.UploadState.FAILED })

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
