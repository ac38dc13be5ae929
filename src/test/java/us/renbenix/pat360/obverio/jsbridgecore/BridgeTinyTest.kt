package us.renbenix.pat360.obverio.jsbridgecore

import android.app.Application
import android.content.Context
import android.view.View
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The bridge needs no app start-up: a plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeTinyTest {
    /** A page host: records the scripts the bridge runs in the page. */
    private class Page(context: Context) : View(context), IWebView {
        val bridge = BridgeTiny(this)
        val scripts = mutableListOf<String>()
        override val localMessageHandlers: MutableMap<String, BridgeHandler> = HashMap()

        override fun addHandlerLocal(handlerName: String, bridgeHandler: BridgeHandler) {
            localMessageHandlers[handlerName] = bridgeHandler
        }

        override fun callHandler(handlerName: String, data: Any, responseCallback: OnBridgeCallback) {
            bridge.callHandler(handlerName, data, responseCallback)
        }

        override fun evaluateJavascript(script: String, any: Any?) {
            scripts += script
        }

        /** The message of the last call into the page's bridge. */
        fun lastMessage(): JSONObject {
            val script = scripts.last()
            return JSONObject(script.substringAfter("_handleMessageFromNative(").substringBeforeLast(");"))
        }
    }

    private val page = Page(RuntimeEnvironment.getApplication())

    @Test
    fun pageCallReachesHandlerAndItsAnswerGoesBackToTheCallback() {
        var received: String? = null
        page.addHandlerLocal("getDeviceInfo", object : BridgeHandler() {
            override fun handler(context: Context, data: String?, function: CallBackFunction) {
                received = data
                function.onCallBack("""{"status":1}""")
            }
        })

        page.bridge.onJsPrompt(page, """{"handlerName":"getDeviceInfo","data":"{\"a\":1}","callbackId":"js_cb_3"}""")

        assertEquals("""{"a":1}""", received)
        val answer = page.lastMessage()
        assertEquals("js_cb_3", answer.getString("responseId"))
        assertEquals("""{"status":1}""", answer.getString("responseData"))
    }

    @Test
    fun callWithoutHandlerIsAnsweredWithNull() {
        page.bridge.onJsPrompt(page, """{"handlerName":"missing","callbackId":"js_cb_1"}""")

        val answer = page.lastMessage()
        assertEquals("js_cb_1", answer.getString("responseId"))
        assertTrue(answer.isNull("responseData"))
    }

    @Test
    fun nativeCallIsAnsweredOnceByThePage() {
        val answers = mutableListOf<String?>()
        page.callHandler("onWebViewShow", mapOf("visible" to true)) { answers += it }

        val call = page.lastMessage()
        assertEquals("onWebViewShow", call.getString("handlerName"))
        assertEquals("""{"visible":true}""", call.getString("data"))
        val id = call.getString("callbackId")

        page.bridge.onJsPrompt(page, """{"responseId":"$id","responseData":"ok"}""")
        page.bridge.onJsPrompt(page, """{"responseId":"$id","responseData":"again"}""")
        assertEquals(listOf<String?>("ok"), answers)
    }

    @Test
    fun malformedMessageIsIgnored() {
        page.bridge.onJsPrompt(page, "not json")
        assertTrue(page.scripts.isEmpty())
    }
}
