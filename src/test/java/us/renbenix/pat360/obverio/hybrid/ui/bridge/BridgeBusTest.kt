package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** H5 bridge handlers: the page's request is parsed, handled and answered as a CMJSResponse. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeBusTest {
    private val context = RuntimeEnvironment.getApplication()
    private val answers = mutableListOf<String>()

    @Test
    fun loginRequestIsAnsweredWithSuccess() {
        LoginBridge().handler(context, "{}") { answers += it }

        assertEquals(1, JSONObject(answers.single()).getInt("status"))
    }

    @Test
    fun requestThatDoesNotParseIsAnsweredWithFailure() {
        LoginBridge().handler(context, "not json") { answers += it }

        val answer = JSONObject(answers.single())
        assertEquals(0, answer.getInt("status"))
    }

    @Test
    fun handlerWithoutAutoAnswerLeavesTheCallbackToIt() {
        val bridge = object : BridgeBus<String, String>() {
            override val autoProcess = false
            override val handlerImp: ((android.content.Context, String, us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction) -> CMJSResponse<String>?)? =
                { _, req, callback -> callback.onCallBack("own:$req"); CMJSResponse(data = req) }
        }
        bridge.handler(context, "\"x\"") { answers += it }

        assertEquals(listOf("own:x"), answers)
    }
}
