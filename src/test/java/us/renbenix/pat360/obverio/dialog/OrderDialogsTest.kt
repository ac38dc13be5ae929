package us.renbenix.pat360.obverio.dialog

import android.app.Application
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.obverio.R

// The renew confirmation, the retouch-mode choice and the OTG notice.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderDialogsTest {

    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun renewStartCallsBackAndCancelDoesNot() {
        val activity = activity()
        var renewed = 0
        val listener = object : CMRenewFragment.RenewListener {
            override fun renewStart() {
                renewed++
            }
        }
        CMRenewFragment.newInstance(listener).show(activity.supportFragmentManager, "renew")
        ShadowLooper.idleMainLooper()
        var dialog = activity.supportFragmentManager.findFragmentByTag("renew")!!
        dialog.requireView().findViewById<Button>(R.id.renew_start_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, renewed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("renew"))

        CMRenewFragment.newInstance(listener).show(activity.supportFragmentManager, "renew")
        ShadowLooper.idleMainLooper()
        dialog = activity.supportFragmentManager.findFragmentByTag("renew")!!
        dialog.requireView().findViewById<Button>(R.id.renew_cancel_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, renewed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("renew"))
    }

    @Test
    fun otgButtonsCloseOnlyWithAListener() {
        val activity = activity()
        val calls = mutableListOf<String>()
        val dialog = CMDialogOTG()
        dialog.show(activity.supportFragmentManager, "otg")
        ShadowLooper.idleMainLooper()
        dialog.requireView().findViewById<Button>(R.id.btn_know).performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("otg"))

        dialog.setOnBtnClickListener(object : CMDialogOTG.OnBtnClickListener {
            override fun onBtnKnowClick() {
                calls += "know"
            }

            override fun onBtnSupportTable() {
                calls += "support"
            }
        })
        dialog.requireView().findViewById<Button>(R.id.btn_support_phone).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("support"), calls)
        assertNull(activity.supportFragmentManager.findFragmentByTag("otg"))
    }

    @Test
    fun fixModeStartsManualAndReportsTheChoiceOnlyOnConfirm() {
        val activity = activity()
        val reported = mutableListOf<Boolean>()
        val dialog = CMOrderFixModelDialog.create(object : CMOrderFixModelDialog.FixModeCallback {
            override fun onFixModeChanged(fixStatus: Boolean) {
                reported += fixStatus
            }
        })
        dialog.show(activity.supportFragmentManager, "fix_mode")
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        assertTrue(root.findViewById<View>(R.id.fix_manual_ll).isSelected)

        root.findViewById<View>(R.id.fix_auto_ll).performClick()
        assertTrue(root.findViewById<View>(R.id.fix_auto_tv).isSelected)
        assertFalse(root.findViewById<View>(R.id.fix_manual_tv).isSelected)
        assertTrue(reported.isEmpty())

        root.findViewById<View>(R.id.order_fix_ok_tv).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false), reported)
        assertNull(activity.supportFragmentManager.findFragmentByTag("fix_mode"))
    }
}
