package us.renbenix.pat360.obverio.widget

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.obverio.R

/**
 * The Gen-B login screen first asks for consent to the user agreement (CMAlertDialogGXB): agree
 * and refuse each close the dialog and tell the screen which was chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginConsentDialogTest {

    private val answers = mutableListOf<String>()

    private fun show(): Pair<FragmentActivity, CMAlertDialogGXB> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CMAlertDialogGXB.newInstance("请先阅读并同意用户协议", "同意", "拒绝", object : CMAlertDialogGXB.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String) { answers.add("agree $tag") }
            override fun clickCancle(tag: String) { answers.add("refuse $tag") }
        })
        dialog.show(activity.supportFragmentManager, "consent")
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun agreeingClosesTheDialogAndReportsConsent() {
        val (activity, dialog) = show()
        val root = dialog.requireView()
        assertEquals("请先阅读并同意用户协议", root.findViewById<TextView>(R.id.cm_dlg_main_body).text.toString())
        assertEquals("同意", root.findViewById<TextView>(R.id.agreement_bottom_bt).text.toString())
        root.findViewById<TextView>(R.id.agreement_bottom_bt).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("agree consent"), answers)
        assertNull(activity.supportFragmentManager.findFragmentByTag("consent"))
    }

    @Test
    fun refusingReportsTheRefusalAndATouchOutsideDoesNotClose() {
        val (_, dialog) = show()
        assertFalse(Shadows.shadowOf(dialog.dialog).isCancelableOnTouchOutside)
        dialog.requireView().findViewById<TextView>(R.id.refuse_bottom_bt).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("refuse consent"), answers)
    }
}
