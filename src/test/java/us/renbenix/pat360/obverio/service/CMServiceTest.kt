package us.renbenix.pat360.obverio.service

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.Intent
import com.didi.drouter.api.DRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.ui.CMUsbActivity

/**
 * Once the launcher is registered, every resumed screen starts the core service, which puts itself in the
 * foreground with its ongoing notification (leading back to the app through CMUsbActivity), and asks to be
 * started again when it is destroyed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FwApp.sApp = app
        DRouter.init(app)
    }

    @Test
    fun resumedScreenStartsTheCoreServiceInTheForeground() {
        CMServiceLauncher.launcher(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        val start = shadowOf(app).nextStartedService
        assertEquals(CMService::class.java.name, start.component?.className)

        val service = Robolectric.buildService(CMService::class.java, start).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals("channel_id_main", notification.channelId)
        assertEquals(R.mipmap.ic_launcher, notification.smallIcon.resId)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val back = shadowOf(notification.contentIntent).savedIntent
        assertEquals(CMUsbActivity::class.java.name, back.component?.className)
    }

    @Test
    fun destroyedCoreServiceAsksToBeStartedAgain() {
        Robolectric.buildService(CMService::class.java, Intent(app, CMService::class.java)).create().destroy()
        assertEquals(CMService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }
}
