package us.renbenix.cm.wdiget.v7.view.floatwindow

import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// The removable-storage float window follows the resumed activity.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemovableStorageFloatWindowTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun content(controller: ActivityController<FragmentActivity>): ViewGroup =
        controller.get().findViewById(android.R.id.content)

    private fun floatViews(controller: ActivityController<FragmentActivity>): List<FloatView> {
        val content = content(controller)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<FloatView>()
    }

    @Test
    fun shownWindowMovesToTheResumedActivityAndLeavesOnPauseAndHide() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val window = CMRemovableStorageFloatWindowBootstrap.with(app)
            .setTag("import")
            .bindLifecycle(first.get())
            .build()
        assertTrue(floatViews(first).isEmpty())

        window.show()
        // Callbacks registered after the first resume: the view comes with the next resume.
        first.pause().resume()
        assertEquals(1, floatViews(first).size)

        val second = Robolectric.buildActivity(FragmentActivity::class.java).create().start()
        first.pause()
        second.resume()
        assertTrue(floatViews(first).isEmpty())
        assertEquals(1, floatViews(second).size)

        window.hide()
        assertTrue(floatViews(second).isEmpty())
    }

    @Test
    fun activityShowingTheTaggedFragmentGetsNoWindow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val window = CMRemovableStorageFloatWindowBootstrap.with(app).setTag("import").build()
        window.show()
        activity.get().supportFragmentManager.beginTransaction().add(Fragment(), "import").commitNow()

        activity.pause().resume()
        assertTrue(floatViews(activity).isEmpty())

        activity.get().supportFragmentManager.beginTransaction()
            .remove(activity.get().supportFragmentManager.findFragmentByTag("import")!!).commitNow()
        activity.pause().resume()
        assertEquals(1, floatViews(activity).size)
    }

    @Test
    fun destroyingTheBoundOwnerRemovesTheWindowAndStopsFollowing() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val window = CMRemovableStorageFloatWindowBootstrap.with(app).bindLifecycle(owner.get()).build()
        window.show()
        owner.pause()
        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertEquals(1, floatViews(other).size)

        owner.stop().destroy()
        ShadowLooper.idleMainLooper()
        assertTrue(floatViews(other).isEmpty())
        // No longer registered: a later resume brings no window back.
        other.pause().resume()
        assertTrue(floatViews(other).isEmpty())
    }
}
