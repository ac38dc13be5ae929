package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.app.Application
import android.content.Intent
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.hybrid.ui.page.CMPageHybridActivity
import us.renbenix.pat360.obverio.manager.CMHybridContainer

// A web page opens and shares a WeChat mini-program through its bridge. With no WeChat app, the
// WeChat SDK sends nothing (as on a phone without WeChat) and the page still gets its answer.
@RunWith(RobolectricTestRunner::class)
// The WeChat SDK's classes carry no stack map frames: instrumenting them has Robolectric write the frames.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class WXMiniProgramBridgeTest {
    @Test
    fun withoutWeChatBothCallsAreAnsweredAndNothingIsStarted() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val intent = Intent(app, CMPageHybridActivity::class.java)
            .putExtra("hybrid_url", "http://localhost/h5/index.html")
            .putExtra("hybrid_container", CMHybridContainer.PAGE.container)
        val web = Robolectric.buildActivity(CMPageHybridActivity::class.java, intent).setup().get().webView
        val result = object : JsPromptResult {
            override fun confirm(value: String?) {}
            override fun confirm() {}
            override fun cancel() {}
        }
        val page = shadowOf(web.view as android.webkit.WebView)

        // The bridges read the page's data as a JSON string (and ignore it).
        for ((handler, id) in listOf("openMiniProgram" to "js_cb_1", "shareMiniProgram" to "js_cb_2")) {
            web.webChromeClient.onJsPrompt(web, web.url, """{"handlerName":"$handler","data":"\"gh_1\"","callbackId":"$id"}""", "", result)
            val answer = page.lastEvaluatedJavascript
            assertTrue(answer, answer.contains("\"responseId\":\"$id\"") && answer.contains("""\"status\":1"""))
        }
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }
}
