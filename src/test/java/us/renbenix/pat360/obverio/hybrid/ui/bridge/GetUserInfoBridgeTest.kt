package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.app.Application
import app.model.CMUserBo
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore

/** J2: the page asks the native side for the logged-in user (the getUserInfo bridge). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetUserInfoBridgeTest {
    private val server = CMApiServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val answers = mutableListOf<String>()

    @Before fun setUp() {
        FwApp.sApp = context
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun thePageGetsTheSessionOfTheUserWhoLoggedIn() {
        val mobile = "13900000001"
        val login = runBlocking {
            CMApi.api.sendCode(mobile, 2, "sms")
            CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!
        }
        CMStore.userState.login.update(CMUserBo(login.nickname, login.token, login.uid, "pic.png", "0", "0", mobile))

        GetUserInfoBridge().handler(context, "{}") { answers += it }

        val answer = JSONObject(answers.single())
        assertEquals(1, answer.getInt("status"))
        assertEquals(login.token, answer.getJSONObject("data").getString("token"))
        assertEquals(login.nickname, answer.getJSONObject("data").getString("nickName"))
    }

    @Test fun withoutASessionThePageIsToldNobodyIsLoggedIn() {
        CMStore.userState.login.update(CMUserBo("", "", "", "", "0", "0", ""))

        GetUserInfoBridge().handler(context, "{}") { answers += it }

        val answer = JSONObject(answers.single())
        assertEquals(0, answer.getInt("status"))
        assertEquals(false, answer.has("data") && !answer.isNull("data"))
    }
}
