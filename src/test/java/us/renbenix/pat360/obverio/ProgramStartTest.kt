package us.renbenix.pat360.obverio

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import app.lifecycle.ActivityTracker
import app.util2.AppHolder
import com.didi.drouter.api.DRouter
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.aiclient.ShadowAIClient
import us.renbenix.obverio.page.CMRNPackage
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.home.CMFlashActivity
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.redux.CMStore
import java.io.File

/**
 * The program's start: Robolectric creates the manifest's application CMLauncherApp and runs its onCreate
 * (the base applications set the app holders, Koin starts with the app's modules, the React Native host lists the
 * app's own package beside the autolinked ones), then the launcher activity reads the store's user, opens the main page's route and finishes, so Back never returns to it.
 * Then it opens that page and writes it as target/start-screen.png and its view tree as target/start-screen.txt.
 * The SDK start waits for the privacy switch: once it opens, the start runs the Initializer services.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {
    @Before
    fun setUp() {
        // On a device DRouter finds the application itself; here it is handed over.
        DRouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        // The app's crash handler ends the process; it must not outlive this test in the shared test JVM.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    @Test
    fun launcherOpensTheMainPage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CMLauncherApp)
        assertSame(app, FwApp.sApp)
        assertSame(app, AppHolder.app)
        assertTrue(GlobalContext.getOrNull() != null)
        assertTrue((app as CMLauncherApp).reactNativeHost.reactInstanceManager.packages.any { it is CMRNPackage })

        val flash = Robolectric.buildActivity(CMFlashActivity::class.java).setup().get()
        assertTrue(flash.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(flash).nextStartedActivity
        assertEquals(CMMainReactActivity::class.java.name, next.component?.className)

        // The screen it opens, written under target/ as a PNG and its view tree.
        val decor = Robolectric.buildActivity(CMMainReactActivity::class.java, next).setup().get().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start-screen.txt").writeText(tree(decor, ""))
    }

    @Test
    fun initializersRunOnceTheSwitchOpens() {
        // A device has an Android id (the collector's start-up reads it) and binds the app's render service.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val render = Robolectric.buildService(CMAIDLService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), render.onBind(Intent()))
        // Before the privacy switch opens, onCreate has run no initializer: PrimaryInitService tracks no screen yet.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertNull(ActivityTracker.getCurrent())
        CMStore.remoteSource.login(true)
        try {
            // initSdks installs the crash handler, then runs the Initializer services, PrimaryInitService among the last.
            val deadline = System.currentTimeMillis() + 60_000
            var screen: Activity
            do {
                Thread.sleep(200)
                screen = Robolectric.buildActivity(Activity::class.java).setup().get()
            } while (ActivityTracker.getCurrent()?.get() !== screen && System.currentTimeMillis() < deadline)
            assertSame(screen, ActivityTracker.getCurrent()?.get())
        } finally {
            CMStore.remoteSource.login(false)
        }
    }

    private fun tree(view: View, indent: String): String =
        "$indent${view.javaClass.name} ${view.width}x${view.height}\n" +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { tree(group.getChildAt(it), "$indent  ") } } ?: "")
}
