package us.renbenix.pat360.obverio.setting

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.didi.drouter.api.DRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.analytics.ShadowPgCollect
import testutil.waitFor
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.hybrid.ui.page.CMPageHybridActivity
import us.renbenix.pat360.obverio.redux.CMStore

// The album settings panel's AI retouch row opens the AI settings web page for the current album and closes the panel.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMAlbumSettingFragmentTest {

    @Test fun retouchRowOpensTheAlbumsAiSettings() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        DRouter.init(app)
        CMStore.setCurrentOrderId("o42")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val fragment = CMAlbumSettingFragment()
        fm.beginTransaction().add(android.R.id.content, fragment).addToBackStack("setting").commit()
        ShadowLooper.idleMainLooper()

        fragment.binding.faceView.performClick()
        // The action runs on the store's background dispatcher, so the page starts a little later.
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }

        val intent = started!!
        assertEquals(CMPageHybridActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("hybrid_url")!!.contains("orderId=o42"))
        assertNull(fm.findFragmentById(android.R.id.content))
    }
}
