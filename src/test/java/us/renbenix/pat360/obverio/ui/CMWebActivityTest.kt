package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R

/** The legacy web page loads the URL it is started with, and the page's back() call closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMWebActivityTest {
    @Test fun thePageLoadsItsUrlAndThePageCanCloseIt() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val intent = Intent(FwApp.sApp, CMWebActivity::class.java).putExtra(CMWebActivity.KEY_URL, "https://help.example/old/")
        val activity = Robolectric.buildActivity(CMWebActivity::class.java, intent).setup().get()

        val web = shadowOf(activity.findViewById<WebView>(R.id.web_web_view))
        assertEquals("https://help.example/old/", web.lastLoadedUrl)
        assertFalse(activity.isFinishing)
        (web.getJavascriptInterface("FSWebActivity") as CMWebActivity).back()
        assertTrue(activity.isFinishing)
    }

    @Test fun withoutAUrlThePageCloses() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val intent = Intent(FwApp.sApp, CMWebActivity::class.java).putExtra("other", 1)
        val activity = Robolectric.buildActivity(CMWebActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
