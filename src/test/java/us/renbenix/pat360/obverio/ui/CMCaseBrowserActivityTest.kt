package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.widget.X5WebView

/** The plain web page (help, case page) opens with the URL it is started with loaded in its web view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMCaseBrowserActivityTest {
    @Test fun thePageLoadsTheUrlItIsStartedWith() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val intent = Intent(FwApp.sApp, CMCaseBrowserActivity::class.java)
            .putExtra(CMLaunchManager.KEY_CASE_URL, "https://help.example/qa/")
        val activity = Robolectric.buildActivity(CMCaseBrowserActivity::class.java, intent).setup().get()

        val web = activity.findViewById<X5WebView>(R.id.case_brow_view).view as WebView
        assertEquals("https://help.example/qa/", shadowOf(web).lastLoadedUrl)
    }
}
