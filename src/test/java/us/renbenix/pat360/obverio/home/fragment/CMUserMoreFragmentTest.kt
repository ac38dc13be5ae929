package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.didi.drouter.api.DRouter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore

// On the "more" page, confirming the revoke of the privacy terms takes the app's privacy consent back and leaves the page.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMUserMoreFragmentTest {

    @Test fun revokingPrivacyClearsTheConsent() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(RuntimeEnvironment.getApplication())
        CMStore.remoteSource.login(true)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CMUserMoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.binding.privacyCheckBox.performClick()
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager.findFragmentByTag("main_user_privacy_box")!!
        dialog.requireView().findViewById<View>(R.id.universal_right_button).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(CMStore.remoteSource.switchFlow.isEnabled)
        assertTrue(activity.isFinishing)
    }
}
