package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp

// Web feedback (/tencent/txc): the page opens with its web view and progress layer bound, and
// its top bar closes it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMTXCActivityTest {

    @Test
    fun feedbackPageOpensAndItsTopBarClosesIt() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMTXCActivity::class.java)
            .putExtra("key_txc_url", "https://feedback.example/product/1")
        val activity = Robolectric.buildActivity(CMTXCActivity::class.java, intent).setup().get()

        assertSame(activity.binding.root, activity.binding.progressLayer.root.parent)
        assertFalse(activity.isFinishing)
        activity.binding.topBarText.performClick()
        assertTrue(activity.isFinishing)
    }
}
