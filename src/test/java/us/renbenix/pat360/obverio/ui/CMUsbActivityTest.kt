package us.renbenix.pat360.obverio.ui

import android.content.Intent
import android.hardware.usb.UsbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import com.didi.drouter.api.DRouter
import us.renbenix.pat360.basemodule.FwApp
import org.junit.Before
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.pat360.obverio.home.CMFlashActivity

/** A camera plugged in brings the app up through the splash route, once, from a fresh task only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMUsbActivityTest {
    @Before
    fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication() // as the app's start sets it (the router's interceptors read it)
        DRouter.init(FwApp.sApp)
    }

    private fun attach() = Robolectric.buildActivity(
        CMUsbActivity::class.java, Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
    )

    @Test
    fun attachedCameraOpensTheSplash() {
        val usb = attach().setup().get()
        assertTrue(usb.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CMFlashActivity::class.java.name, next.component?.className)
    }

    @Test
    fun attachedWhileTheAppRunsOnlyCloses() {
        val controller = attach()
        shadowOf(controller.get()).setIsTaskRoot(false)
        assertTrue(controller.setup().get().isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
