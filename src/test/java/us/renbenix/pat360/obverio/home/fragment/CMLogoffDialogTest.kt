package us.renbenix.pat360.obverio.home.fragment

import androidx.fragment.app.FragmentActivity
import app.home.binding.DialogLogoffBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import us.renbenix.pat360.basemodule.FwApp

// Deleting the account asks the user to type the confirmation phrase first.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CMLogoffDialogTest {

    private fun show(onConfirm: () -> Unit): Pair<FragmentActivity, DialogLogoffBinding> {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val factory = CMLogoffDialog.Factory()
        factory.setOnConfirm(onConfirm)
        factory.newInstance().show(activity.supportFragmentManager, "logoff")
        ShadowLooper.idleMainLooper()
        val root = activity.supportFragmentManager.findFragmentByTag("logoff")!!.requireView()
        return activity to DialogLogoffBinding.bind(root)
    }

    @Test
    fun typingThePhraseAndConfirmingDeletesTheAccountAndCloses() {
        var confirmed = 0
        val (activity, binding) = show { confirmed++ }
        binding.inputEt.setText("我确认需要注销")
        binding.rightButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, confirmed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("logoff"))
    }

    @Test
    fun confirmDoesNothingWhenEmptyOrWhenThePhraseDiffers() {
        var confirmed = 0
        val (activity, binding) = show { confirmed++ }
        binding.rightButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getLatestToast())
        // The phrase is compared as typed: a leading space fails and the phrase is shown again.
        binding.inputEt.setText(" 我确认需要注销")
        binding.rightButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(ShadowToast.getLatestToast())
        binding.inputEt.setText("")
        binding.rightButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, confirmed)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("logoff"))

        binding.leftButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, confirmed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("logoff"))
    }
}
