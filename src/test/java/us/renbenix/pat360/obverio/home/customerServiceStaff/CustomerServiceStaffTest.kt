package us.renbenix.pat360.obverio.home.customerServiceStaff

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.pat360.basemodule.FwApp

// Customer service: the staff page copies the service link and dials the service number
// only from the call dialog's confirm button.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerServiceStaffTest {

    private fun open(): Pair<FragmentActivity, CMCustomerServiceStaffFragment> {
        // The app's holder, as the application's start sets it (the copy toast reads it).
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CMCustomerServiceStaffFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "staff").addToBackStack("staff").commit()
        ShadowLooper.idleMainLooper()
        return activity to fragment
    }

    private fun callDialog(activity: FragmentActivity, fragment: CMCustomerServiceStaffFragment): DialogFragment {
        fragment.binding.callPhoneButton.performClick()
        ShadowLooper.idleMainLooper()
        return fragment.parentFragmentManager.findFragmentByTag("main_call_phone_dialog") as DialogFragment
    }

    @Test
    fun serviceLinkIsCopied() {
        val (activity, fragment) = open()

        fragment.binding.serviceUrlText.performClick()

        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://www.liveshare.example/live/", clip.getItemAt(0).uri.toString())
    }

    @Test
    fun callDialogDialsOnlyOnConfirm() {
        val (activity, fragment) = open()

        callDialog(activity, fragment).requireView().findViewById<View>(R.id.universal_left_button).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(activity.supportFragmentManager.findFragmentByTag("main_call_phone_dialog"))

        callDialog(activity, fragment).requireView().findViewById<View>(R.id.universal_right_button).performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(activity).nextStartedActivity!!
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:4000000000", intent.dataString)
    }
}
