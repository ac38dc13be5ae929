package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.model.CMUserBo
import app.model.InfoFormat
import org.junit.Assert.assertEquals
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
import us.renbenix.pat360.obverio.redux.CMStore

// The "me" page shows the logged-in user (name, remaining albums and retouches) and the plan lines the user action stored.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMUserFragmentTest {

    @Test fun showsTheStoredUserAndPlans() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.userState.userInfoState.update(CMUserBo("Lin", "tk", "7001", "", "3", "5", "13900000000"))
        CMStore.userState.statusState.update(InfoFormat(listOf("套餐1: 2026-01-01", "套餐2: 2026-02-01")))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CMUserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        val vb = fragment.binding
        assertEquals("Lin", vb.mineNiceNameText.text.toString())
        val surplus = vb.mineSurplusText.text.toString()
        assertTrue(surplus, surplus.contains("3") && surplus.contains("5"))
        assertEquals(2, vb.infoFormatRv.adapter!!.itemCount)
    }
}
