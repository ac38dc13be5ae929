package us.renbenix.pat360.obverio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import app.util2.AppHolder
import com.didi.drouter.api.DRouter
import org.junit.Assert.assertEquals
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
import java.io.File

/**
 * The program's start (A1, A2): Robolectric creates the manifest's application CMLauncherApp and runs its onCreate
 * (the base applications set the app holders, Koin starts with the app's modules, the React Native host lists the
 * app's own package beside the autolinked ones), then the launcher activity reads the store's user, opens the main page's route and finishes, so Back never returns to it.
 * Then it opens that page and writes it as target/start-screen.png and its view tree as target/start-screen.txt.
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

    private fun tree(view: View, indent: String): String =
        "$indent${view.javaClass.name} ${view.width}x${view.height}\n" +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { tree(group.getChildAt(it), "$indent  ") } } ?: "")
}
