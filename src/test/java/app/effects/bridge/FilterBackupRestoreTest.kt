package app.effects.bridge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.effect.pipeline.EffectPipeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import storagestub.LocalStorageServer
import standin.aiclient.ShadowAIClient
import testutil.openTheFirstOfTwoPhotos
import testutil.runFor
import testutil.startTheApp
import testutil.stopTheApp
import testutil.storedPhotos
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.type.Sharpen
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter
import us.renbenix.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl
import us.renbenix.old.mix.modules.beauty.EffectItemAdapter
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.mix.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.ui.CMFilterRestoreFragment
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The photo page's filter presets (testutil.openTheFirstOfTwoPhotos): each photo loads its effects without the failure
 * toast and a tapped preset of the filter panel renders and applies to it; the panel's backup button uploads the user's own preset,
 * and after it is deleted the restore page brings it back, while a wrong share code there says it finds no filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterBackupRestoreTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val pages = ArrayList<ActivityController<*>>()
    private lateinit var storage: LocalStorageServer
    private lateinit var server: CMApiServer
    private lateinit var storeDir: File

    @Before fun setUp() {
        storeDir = tmp.newFolder("store")
        storage = LocalStorageServer(storeDir).start()
        server = CMApiServer(storageEndpoint = storage.endpoint, qiniuEndpoint = storage.endpoint).start()
        System.setProperty("qiniu.uc.host", storage.endpoint)
        FwApp.sApp = app
        CMApi.changeHost(server.baseUrl)
        startTheApp()
    }

    @After fun tearDown() {
        pages.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopTheApp()
        server.stop()
        storage.stop()
        System.clearProperty("qiniu.uc.host")
    }

    private fun mine() = EffectModel.getInstance().compositeEffectList.filter { it.packKey == "mine" }.map { it.name }

    private fun shown(text: String) = ShadowToast.showedToast(text) || org.robolectric.Shadows.shadowOf(app).shownToasts
        .any { it.view?.findViewById<TextView>(us.renbenix.pat360.basemodule.R.id.msg)?.text?.toString() == text }

    /** A finger's tap at [view]'s middle, sent to its window: it reaches the view only if the view lies there, on screen. */
    private fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue("$view at ${at.toList()} ${view.width}x${view.height}", view.isShown && view.width > 0 && view.height > 0 &&
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= view.rootView.width && at[1] + view.height <= view.rootView.height)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout().toLong(), TimeUnit.MILLISECONDS)
    }

    private fun draw(view: View, name: String) {
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        File("target/$name.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun `a tapped preset applies to each photo, and the panel backs up and restores the user's presets`() {
        Thread.sleep(350)
        val icon = File(app.cacheDir, "icon.png").apply {
            outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val preset = EffectPipeline.toCompositeEffect(EffectPipeline.fromEffectList(listOf(Sharpen()))).apply { name = "Crisp" }
        EffectImporter().importEffect(preset.toString(false), icon.path)
        waitFor { "Crisp" in mine() }
        val page = openTheFirstOfTwoPhotos(server, "13966665555", pages)
        val panel = page.filterView.rootView
        val strip = panel.findViewById<RecyclerView>(R.id.main_bottom_composites)
        fun presetAt(i: Int): BeautyEffectAdapter.EffectItem {
            strip.scrollToPosition(i)
            runFor(500) // the strip lays its rows out
            waitFor { strip.findViewHolderForAdapterPosition(i) != null }
            tap(strip.findViewHolderForAdapterPosition(i)!!.itemView)
            return (strip.adapter as EffectItemAdapter).items[i] as BeautyEffectAdapter.EffectItem
        }
        for (shown in listOf(0, 1)) {
            if (shown == 1) {
                page.binding.photoList.smoothScrollToPosition(1)
                runFor(2000)
                waitFor { page.viewModel.currentPhoto.value?.name == "IMG_3002.JPG" }
            }
            // The page finishes loading the shown photo first: the load's last step rebinds the open strip, and a strip
            // rebound under a tap applies the preset that the tapped row shows then.
            val source = OnEffectAdjustListenerImpl::class.java.getDeclaredField("sourceBitmap").apply { isAccessible = true }
            waitFor { page.viewModel.bottomLoading.value == false && page.previewController.isSamePhoto(page.viewModel.currentPhoto.value!!) &&
                source.get(page.binder) === page.previewController.mixRenderer.inputBitmap }
            Thread.sleep(500) // that last step reaches the main thread just after the loading flag
            runFor(1000)
            page.binding.widgetBottomBar.photoFilter.performClick()
            waitFor { page.contentBinding.bottomControl.childCount == 1 }
            runFor(1000)
            waitFor { (strip.adapter?.itemCount ?: 0) > 2 }
            for (i in listOf(strip.adapter!!.itemCount - 1, 1)) {
                val item = presetAt(i)
                waitFor { storedPhotos(CMStore.currentScope().orderId).single { it.name == page.viewModel.currentPhoto.value!!.name }.mixKey == item.effect.key }
                assertEquals(item.effect.key, page.previewController.getEffectKey())
                runFor(1000)
            }
            if (shown == 0) draw(page.window.decorView, "photo-filter-panel")
            assertFalse(shown("滤镜加载失败，请重试") || shown(app.getString(R.string.make_fail_try_again)))
            assertTrue("the panel renders the shown photo", source.get(page.binder) === page.previewController.mixRenderer.inputBitmap)
            if (shown == 0) { page.binding.widgetBottomBar.photoFilter.performClick(); runFor(1000) }
        }

        fun confirm(tag: String) {
            waitFor { (page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
            tap((page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById(us.renbenix.cm.wdiget.v7.R.id.universal_right_button))
        }
        tap(panel.findViewById(R.id.btn_filter_backup))
        confirm("dlg_filter_back_up")
        waitFor { shown("滤镜备份成功") }
        assertEquals(2, storeDir.walk().count { it.isFile })
        EffectModel.getInstance().removeEffectByName("Crisp")
        assertFalse("Crisp" in mine())

        fun restorePage(): Fragment {
            tap(panel.findViewById(R.id.btn_filter_restore))
            waitFor { page.supportFragmentManager.findFragmentByTag(CMFilterRestoreFragment::class.java.name)?.view != null }
            return page.supportFragmentManager.findFragmentByTag(CMFilterRestoreFragment::class.java.name)!!
        }
        // A wrong share code first: a restore that succeeds restarts the app.
        var restore = restorePage()
        restore.requireView().findViewById<TextView>(us.renbenix.pat360.obverio.photo.R.id.et_share_code).text = "no-such-code"
        tap(restore.requireView().findViewById(us.renbenix.pat360.obverio.photo.R.id.btn_install_shared_filter))
        confirm("tip_filter_restore")
        waitFor { shown("未能找到滤镜") }
        assertTrue(shown("未能找到滤镜"))

        restore = restorePage()
        val rows = restore.requireView().findViewById<RecyclerView>(us.renbenix.pat360.obverio.photo.R.id.rv)
        waitFor { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        runFor(500)
        draw(page.window.decorView, "filter-restore-page")
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(us.renbenix.pat360.obverio.photo.R.id.restore))
        confirm("tip_filter_restore")
        waitFor { "Crisp" in mine() }
        assertTrue("Crisp" in mine())
    }
}
