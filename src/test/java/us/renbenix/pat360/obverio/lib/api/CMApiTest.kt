package us.renbenix.pat360.obverio.lib.api

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.model.CMUserBo
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.intercptor.CMTokenInterceptor

/**
 * CMApi against a local server: the request the interceptors build, the body and Flow adapters, and
 * the token-expiry and redirect hooks the store listens on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMApiTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        setToken("tk-1")
        server.start()
        CMApi.changeHost(server.url("/").toString())
    }

    /** The logged-in user's token, which CMApi's auth headers read from the store. */
    private fun setToken(token: String) = CMStore.userState.login.update(CMUserBo("", token, "", "", "0", "0", ""))

    @After fun tearDown() {
        CMTokenInterceptor.onTokenTimeout = null
        CMTokenInterceptor.onRedirect = null
        setToken("")
        server.shutdown()
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test fun loginSendsTheFormWithTokenHeaderAndCommonParamsAndReadsTheUser() = runBlocking {
        server.enqueue(json("""{"status":200,"code":200,"message":"ok","serverTime":"1","data":{"uid":"u9","nickName":"Ann","token":"tk-new"}}"""))

        val response = CMApi.api.login("13800000000", "2468")

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/client/user/login", request.requestUrl!!.encodedPath)
        assertEquals("yipai", request.requestUrl!!.queryParameter("appName"))
        assertEquals("tk-1", request.getHeader("token"))
        assertEquals("mobile=13800000000&code=2468", request.body.readUtf8())
        assertTrue(response.isSuccess)
        assertEquals("u9", response.datas!!.uid)
        assertEquals("tk-new", response.datas!!.token)
    }

    @Test fun flowOfResponseHandsOnErrorStatusesAsValues() = runBlocking {
        server.enqueue(json("""{"status":200,"code":200,"message":"ok","serverTime":"1","data":{"primaryDomain":"a.example","failoverDomain":"b.example"}}"""))
        server.enqueue(MockResponse().setResponseCode(503))

        val ok = CMApi.api.getOSSHost().first()
        assertEquals("a.example", ok.body()!!.datas!!.primaryDomain)
        assertEquals("/api/v1/yipai/oss/user/domain", server.takeRequest().requestUrl!!.encodedPath)

        val failed = CMApi.api.getOSSHost().first()
        assertFalse(failed.isSuccessful)
        assertEquals(503, failed.code())
    }

    @Test fun expiredTokenCallsTheTimeoutHookOnlyInTheForegroundAndRedirectsReachTheRedirectHook() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        var timeouts = 0
        val redirects = mutableListOf<String?>()
        CMTokenInterceptor.onTokenTimeout = { timeouts++ }
        CMTokenInterceptor.onRedirect = { redirects.add(it.url) }
        val expired = """{"status":10054,"code":10054,"message":"expired","serverTime":"1","data":null}"""

        setForeground(app, false)
        server.enqueue(json(expired))
        CMApi.api.newNotice()
        assertEquals(0, timeouts)

        setForeground(app, true)
        server.enqueue(json(expired))
        val response = CMApi.api.newNotice()
        assertEquals(1, timeouts)
        assertEquals(10054, response.status)

        server.enqueue(json("""{"status":200,"code":200,"message":"ok","serverTime":"1","data":null,"redirect":{"url":"cm://home","params":""}}"""))
        CMApi.api.newNotice()
        assertEquals(listOf<String?>("cm://home"), redirects)
    }

    private fun setForeground(app: Application, foreground: Boolean) {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = if (foreground) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(am).setProcesses(listOf(info))
    }
}
