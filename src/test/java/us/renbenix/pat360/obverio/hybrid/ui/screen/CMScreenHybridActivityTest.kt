package us.renbenix.pat360.obverio.hybrid.ui.screen

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.export.external.interfaces.JsPromptResult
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

// The full-screen hybrid page (/hybrid/screen): the page loads the URL it is opened with and its JS bridge
// closes it; a lost connection puts the offline view in place of the web view until a page starts again.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMScreenHybridActivityTest {
    private val url = "http://localhost/h5/screen.html"

    private fun open(): CMScreenHybridActivity {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMScreenHybridActivity::class.java)
            .putExtra("hybrid_mode", "normal")
            .putExtra("hybrid_url", url)
        return Robolectric.buildActivity(CMScreenHybridActivity::class.java, intent).setup().get()
    }

    @Test
    fun screenLoadsItsUrlAndItsBridgeClosesIt() {
        val activity = open()
        val web = activity.getWebView()
        assertEquals(url, web.url)

        val result = object : JsPromptResult {
            override fun confirm(value: String?) {}
            override fun confirm() {}
            override fun cancel() {}
        }
        assertFalse(activity.isFinishing)
        web.webChromeClient.onJsPrompt(web, url, """{"handlerName":"closePage","callbackId":"js_cb_1"}""", "", result)

        assertTrue(activity.isFinishing)
        val answer = shadowOf(web.view as android.webkit.WebView).lastEvaluatedJavascript
        assertTrue(answer, answer.contains("\"responseId\":\"js_cb_1\""))
    }

    @Test
    fun lostConnectionShowsTheOfflineViewUntilAPageStarts() {
        val activity = open()
        val web = activity.getWebView()
        val root = activity.binding.root as ViewGroup

        web.webViewClient.onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", url)
        assertEquals(View.GONE, web.visibility)
        assertTrue(root.indexOfChild(activity.noNetWorkView) != -1)

        web.webViewClient.onPageStarted(web, url, null)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(-1, root.indexOfChild(activity.noNetWorkView))
    }
}
