package us.renbenix.pat360.applib.router

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import com.didi.drouter.api.DRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.home.CMFlashActivity

/** The route helpers open the page a path names, the dialer with the service number, and the app's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMRouterTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FwApp.sApp = app
        DRouter.init(app)
    }

    @Test
    fun pathsOpenTheirPagesAndTheDialerCallsTheService() {
        CMRouter.openPath("/v7/flash")
        assertEquals(CMFlashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CMRouter.dialCustomerService(activity)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)

        CMRouter.openAppDetailsSettings(app)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun pathOutsideTheTablesOpensNothing() {
        CMRouter.openPath("/no/such/page")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
