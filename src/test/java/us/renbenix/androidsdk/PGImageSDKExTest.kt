package us.renbenix.androidsdk

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PGImageSDKExTest.NoDisplay::class], instrumentedPackages = ["us.renbenix.androidsdk"])
class PGImageSDKExTest {
    /** A device whose GL display cannot be created. */
    @Implements(value = PGNativeMethod::class, isInAndroidSdk = false)
    class NoDisplay {
        companion object {
            @JvmStatic
            @Implementation
            fun createEGLDisplay(): Long = 0L
        }
    }

    @Test
    fun aRenderThreadWithoutDisplayReleasesTheFirstCaller() {
        val sdk = PGImageSDKEx(RuntimeEnvironment.getApplication(), "key", null, false)
        val caller = Thread { sdk.renderAction(object : PGRendererMethod() { override fun rendererAction() {} }) }
        caller.isDaemon = true
        caller.start()
        caller.join(10_000)
        assertFalse(caller.isAlive)
        assertTrue(sdk.isDestroy)
    }
}
