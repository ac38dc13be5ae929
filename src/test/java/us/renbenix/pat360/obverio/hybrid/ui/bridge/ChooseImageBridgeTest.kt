package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import me.nereo.multi_image_selector.MultiImageSelectorActivity
import me.nereo.multi_image_selector.bean.SelectorImage
import org.junit.Assert.assertEquals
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

// Hybrid page: the page's chooseImage call opens the picture picker, and the picked picture's path
// reaches the page's callback.
@RunWith(RobolectricTestRunner::class)
// Its own sandbox: the picker's picked-images LiveData is one per class loader, and a page left open by
// another test would take the result first.
@Config(application = Application::class, instrumentedPackages = ["me.nereo.multi_image_selector"])
class ChooseImageBridgeTest {

    @Test
    fun pagesChooseImageOpensThePickerAndGetsThePickedPath() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val url = "http://localhost/h5/index.html"
        val intent = Intent(app, CMPageHybridActivity::class.java)
            .putExtra("hybrid_url", url)
            .putExtra("hybrid_container", CMHybridContainer.PAGE.container)
        val activity = Robolectric.buildActivity(CMPageHybridActivity::class.java, intent).setup().get()
        val web = activity.webView
        val result = object : JsPromptResult {
            override fun confirm(value: String?) {}
            override fun confirm() {}
            override fun cancel() {}
        }
        web.webChromeClient.onJsPrompt(web, url,
            """{"handlerName":"chooseImage","data":"{\"sourceType\":\"ALBUM\",\"count\":1}","callbackId":"js_cb_7"}""", "", result)
        shadowOf(Looper.getMainLooper()).idle()

        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MultiImageSelectorActivity::class.java.name, picker.intent.component?.className)
        val picked = arrayListOf(SelectorImage("/sdcard/DCIM/a.jpg", "a.jpg", 10L, 1L))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT_IMG, picked))
        shadowOf(Looper.getMainLooper()).idle()

        val answer = shadowOf(web.view as android.webkit.WebView).lastEvaluatedJavascript
        assertTrue(answer, answer.contains("\"responseId\":\"js_cb_7\""))
        assertTrue(answer, answer.replace("\\", "").contains("/sdcard/DCIM/a.jpg"))
    }
}
