package us.renbenix.pat360.obverio.dialog

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.didi.drouter.api.DRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testutil.logInThroughTheApp
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref

/**
 * The thumb screen's photo review tip (CMPhotoThumbPresenter.orderControl): "no more tips" marks the order in the
 * preference the presenter checks before offering it, and copying the review link confirms, so the presenter goes on
 * to its fix check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMControlDialogTest {
    private val server = CMApiServer().start()

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(FwApp.sApp)
        logInThroughTheApp(server, "13955556666")
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun noMoreTipsMarksTheOrderAndCopyingTheLinkConfirms() {
        var confirmed = 0
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CMControlDialog(1, object : CMControlDialog.ControlListener {
            override fun clickControlConfirm() {
                confirmed++
            }
        }, "order-7")
        dialog.show(activity.supportFragmentManager, "dialog_order_control")
        ShadowLooper.idleMainLooper()
        assertFalse(CMPref.getOrderControl("order-7"))

        // The user taps the check box itself, inside the row.
        val box = dialog.binding.hintCheck
        val at = IntArray(2).also { box.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            dialog.dialog!!.window!!.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, it, at[0] + box.width / 2f, at[1] + box.height / 2f, 0))
        }
        ShadowLooper.idleMainLooper()
        assertTrue(box.isChecked)
        assertTrue(CMPref.getOrderControl("order-7"))
        assertFalse(CMPref.getOrderControl("order-8"))

        dialog.binding.downloadButton.performClick()
        ShadowLooper.idleMainLooper()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://www.photo-review.example/photo-control-h5?orderId=order-7&isPwd=1",
            clipboard.primaryClip!!.getItemAt(0).uri.toString())
        assertEquals(1, confirmed)
    }
}
