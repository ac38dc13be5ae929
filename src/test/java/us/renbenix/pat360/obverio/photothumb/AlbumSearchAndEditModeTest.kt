package us.renbenix.pat360.obverio.photothumb

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import app.logging.appModule
import com.facebook.react.bridge.ReactApplicationContext
import com.valravia.utilscreenshot.screenshotModule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.analytics.ShadowPgCollect
import testutil.loginThroughThePage
import testutil.waitFor
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photosearch.CMPhotoSearchFragment
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

/**
 * Photo search and the edit mode, tried as a new user: the app's login, then the main page's navigateToAlbum into an album of three
 * photos. The tool bar's search finds photos by name; the edit-mode panel lists its modes and stores the one chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumSearchAndEditModeTest {
    private val server = CMApiServer().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        runCatching { server.stop() }
    }

    private fun openAlbum(orderId: String): CMPhotoThumbActivity {
        startKoin { androidContext(app); modules(appModule, screenshotModule) } // as the app's start does
        loginThroughThePage(server, "13933334444")
        shadowOf(app).nextStartedActivity // the main page
        runBlocking {
            listOf("IMG_3001.JPG", "IMG_3002.JPG", "DSC_4001.JPG").forEachIndexed { index, name ->
                CMDataBase.getInstance().photoDao().insertSuspend(CMPhoto().apply {
                    this.orderId = orderId
                    this.name = name
                    objectHandler = index + 1L
                })
            }
        }
        CMRNNavigationModule(ReactApplicationContext(app)).navigateToAlbum(orderId)
        val activity = Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.requireViewById<RecyclerView>(R.id.rv_photo_gird).adapter?.itemCount == 3 }
        return activity
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.rootSemanticsNode.all()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts() = all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the innermost clickable Compose node under [view] that shows [text]. */
    private fun tap(view: View, text: String) {
        waitFor { nodes(view).any { text in it.texts() } }
        nodes(view).last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }.click()
    }

    private fun draw(activity: CMPhotoThumbActivity, name: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun theToolBarsSearchFindsPhotosByName() {
        val activity = openAlbum("order-search")
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        // The search icon: the bar's last clickable icon described by an empty text (the filter's arrow is the first).
        val icons = { nodes(bar).filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        waitFor { icons().size >= 2 }
        icons().last().click()
        val tag = CMPhotoSearchFragment::class.java.name
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val search = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        waitFor { nodes(search).any { it.config.getOrNull(SemanticsActions.SetText) != null } }

        nodes(search).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("300"))
        waitFor { nodes(search).any { "搜索到2张照片" in it.texts() } } // the count of all photos shows until the search answers
        assertEquals("搜索到2张照片", nodes(search).flatMap { it.texts() }.first { it.startsWith("搜索到") })
        draw(activity, "photo-search")
    }

    @Test
    fun theEditModePanelListsItsModesAndStoresTheChosenOne() {
        val activity = openAlbum("order-mode")
        activity.requireViewById<View>(R.id.llPhotoEditMode).performClick()
        ShadowLooper.idleMainLooper()
        val panel = activity.requireViewById<View>(R.id.pop_fragment_container)
        waitFor { nodes(panel).any { "协作修图" in it.texts() } }
        println("edit-mode rows: " + nodes(panel).flatMap { it.texts() })

        tap(panel, "协作修图")
        tap(panel, "修已经「上传到相册」的照片")
        draw(activity, "edit-mode-panel")
        tap(panel, "确定")
        waitFor { CMStore.currentScope().persistence.photoEditModeState.bo == CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery }
        assertEquals(CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery, CMStore.currentScope().persistence.photoEditModeState.bo)
    }
}
