package us.renbenix.pat360.obverio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import us.renbenix.pat360.obverio.home.CMFlashActivity
import us.renbenix.pat360.obverio.home.CMMainReactActivity

/**
 * The program's start (A1, A2): Robolectric creates CMLauncherApp from the manifest, the launcher activity
 * opens the main page's route and finishes. The screen it opens is written to target/start.png and its view
 * tree to target/start-views.txt (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launcherOpensTheMainPage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CMLauncherApp)

        val flash = Robolectric.buildActivity(CMFlashActivity::class.java).setup().get()
        assertTrue(flash.isFinishing)
        val next: Intent = shadowOf(app).nextStartedActivity ?: shadowOf(flash).nextStartedActivity
        assertEquals(CMMainReactActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(CMMainReactActivity::class.java, next).setup().get()
        write(main)
    }

    private fun write(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start-views.txt").writeText(buildString { tree(root, 0) })
    }

    private fun StringBuilder.tree(view: View, depth: Int) {
        append("  ".repeat(depth)).append(view.javaClass.name)
        if (view.id != View.NO_ID) append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
        append(" ").append(view.width).append('x').append(view.height).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) tree(view.getChildAt(i), depth + 1)
    }
}
