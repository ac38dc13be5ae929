package us.renbenix.pat360.obverio.home

import android.app.Application
import app.home.binding.HomeBottomNavigationBinding
import app.model.HomeTab
import com.didi.drouter.api.DRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.analytics.ShadowPgCollect
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.home.fragment.CMCaseFragment
import us.renbenix.pat360.obverio.home.fragment.CMUserFragment
import us.renbenix.pat360.obverio.redux.CMStore

// The native home opens the page of the stored tab, and a bottom tab switches to its page, hiding the one before.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMHomeActivityTest {

    @Test fun bottomTabsSwitchPages() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        DRouter.init(app)
        CMStore.loginState.homeTab.update(HomeTab(4))

        val activity = Robolectric.buildActivity(CMHomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentByTag("/v7/home/user") is CMUserFragment)

        HomeBottomNavigationBinding.bind(activity.binding.root).demoText.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(fm.findFragmentByTag("/v7/home/case") is CMCaseFragment)
        assertTrue(fm.findFragmentByTag("/v7/home/user")!!.isHidden)
    }
}
