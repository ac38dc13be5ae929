package us.renbenix.pat360.obverio

import app.util2.AppHolder
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.aiclient.ShadowAIClient
import us.renbenix.obverio.page.CMRNPackage
import us.renbenix.pat360.basemodule.FwApp

/**
 * The program's start (A1): Robolectric creates the manifest's application, CMLauncherApp, and runs its onCreate:
 * the base applications set the app holders, Koin starts with the app's modules and the React Native host lists
 * the app's own package beside the autolinked ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
class LauncherAppStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun manifestApplicationStartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CMLauncherApp)
        assertSame(app, FwApp.sApp)
        assertSame(app, AppHolder.app)
        assertTrue(GlobalContext.getOrNull() != null)
        val packages = (app as CMLauncherApp).reactNativeHost.reactInstanceManager.packages
        assertTrue(packages.any { it is CMRNPackage })
    }
}
