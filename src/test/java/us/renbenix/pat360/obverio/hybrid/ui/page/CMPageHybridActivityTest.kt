package us.renbenix.pat360.obverio.hybrid.ui.page

import android.app.Application
import android.content.Intent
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
import us.renbenix.pat360.obverio.manager.CMHybridContainer

// The hybrid page (/hybrid/screen/page): the page loads the URL it is opened with, and a call through
// the page's JS bridge reaches the native bridges the page registers (closePage closes the page and
// answers the page's callback).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMPageHybridActivityTest {

    @Test
    fun pageLoadsItsUrlAndItsBridgeClosesIt() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val url = "http://localhost/h5/index.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), CMPageHybridActivity::class.java)
            .putExtra("hybrid_url", url)
            .putExtra("hybrid_container", CMHybridContainer.PAGE.container)
        val activity = Robolectric.buildActivity(CMPageHybridActivity::class.java, intent).setup().get()
        val web = activity.webView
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

    // A link takes the page to another site; that site's bridge calls no longer reach the page's
    // native bridges.
    @Test
    fun linkedPageOfAnotherSiteDoesNotReachTheBridge() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val intent = Intent(RuntimeEnvironment.getApplication(), CMPageHybridActivity::class.java)
            .putExtra("hybrid_url", "http://localhost/h5/index.html")
        val activity = Robolectric.buildActivity(CMPageHybridActivity::class.java, intent).setup().get()
        val web = activity.webView
        val other = "https://other.example/index.html"
        web.webViewClient.shouldOverrideUrlLoading(web, other)

        val result = object : JsPromptResult {
            override fun confirm(value: String?) {}
            override fun confirm() {}
            override fun cancel() {}
        }
        web.webChromeClient.onJsPrompt(web, other, """{"handlerName":"closePage"}""", "", result)

        assertFalse(activity.isFinishing)
    }
}
