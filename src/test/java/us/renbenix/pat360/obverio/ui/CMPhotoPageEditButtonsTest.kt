package us.renbenix.pat360.obverio.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import standin.aiclient.ShadowAIClient
import testutil.openTheFirstOfTwoPhotos
import testutil.runFor
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.mix.modules.beauty.BeautyActivity
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.specialeffect.CMSpecialEffectActivity
import us.renbenix.pat360.obverio.ui.binder.CMPhotoPageState

/**
 * The photo page's edit buttons as a new user reaches them (testutil.openTheFirstOfTwoPhotos): filter opens its
 * panel and closes it on a second tap, AI toning stops at the AI SDK's refused licence (the code's compatibility check),
 * special effect opens its page and leaving it ends the mode, and edit opens the editor (/v7/mix) on the shown photo's file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoPageEditButtonsTest {
    private val server = CMApiServer().start()
    private val pages = ArrayList<ActivityController<*>>()

    @After fun tearDown() {
        pages.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runCatching { server.stop() }
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    /** The page of [page]'s class that the app starts, once it has (the router starts it on the main looper). */
    private fun started(page: Class<*>): Intent {
        var intent: Intent? = null
        waitFor {
            intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.lastOrNull { it.component?.className == page.name } ?: intent
            intent != null
        }
        return intent!!
    }

    @Test fun theEditButtonsOpenTheirPanelAndPagesOnTheShownPhoto() {
        val page = openTheFirstOfTwoPhotos(server, "13944447772", pages)
        val bar = page.binding.widgetBottomBar
        runFor(1000)
        bar.photoFilter.performClick()
        waitFor { page.contentBinding.bottomControl.childCount == 1 }
        assertEquals(CMPhotoPageState.FILTER, page.stateBinder.getState())
        assertEquals(page.filterView.rootView, page.contentBinding.bottomControl.getChildAt(0))
        runFor(1000)
        bar.photoFilter.performClick() // a second tap closes the panel
        assertEquals(CMPhotoPageState.IDLE, page.stateBinder.getState())

        runFor(1000)
        bar.fentaRio.performClick() // the AI toning checks this phone first: the AI SDK refuses its licence here
        assertEquals(CMPhotoPageState.IDLE, page.stateBinder.getState())
        assertEquals("该设备不支持AI调色", ShadowToast.getLatestToast().view!!.findViewById<TextView>(us.renbenix.pat360.basemodule.R.id.msg).text.toString())

        runFor(1000)
        shadowOf(page.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30 }) // special effects need 5 GB
        bar.specialEffect.performClick()
        assertEquals(CMPhotoPageState.SPECIAL_EFFECT, page.stateBinder.getState())
        shadowOf(page).receiveResult(started(CMSpecialEffectActivity::class.java), Activity.RESULT_CANCELED, null) // the effect page is left
        assertEquals(CMPhotoPageState.IDLE, page.stateBinder.getState())

        runFor(1000)
        val shown = page.viewModel.currentPhoto.value!!
        bar.photoEdit.performClick()
        val editor = started(BeautyActivity::class.java)
        assertEquals(shown.photoId, editor.getLongExtra("photo_id", 0))
        assertTrue(File(editor.getStringExtra("photo_path")!!).isFile)
        assertFalse(Robolectric.buildActivity(BeautyActivity::class.java, editor).also { pages.add(it) }.setup().get().isFinishing)
    }
}
