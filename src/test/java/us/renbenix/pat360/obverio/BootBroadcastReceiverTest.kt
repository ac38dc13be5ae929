package us.renbenix.pat360.obverio

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The manifest hands the boot broadcast to BootBroadcastReceiver, which passes it on to the analytics agent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BootBroadcastReceiverTest {
    @Test fun bootCompletedReachesTheReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val receivers = shadowOf(app).getReceiversForIntent(boot)
        assertEquals(listOf(BootBroadcastReceiver::class.java), receivers.map { it.javaClass })

        app.sendBroadcast(boot)
        ShadowLooper.idleMainLooper()
    }
}
