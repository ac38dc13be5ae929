package us.renbenix.pat360.obverio.lib.api

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import app.feedback.result.ReportResult
import app.logupload.LogReportGenerator
import com.valravia.featureerrorreport.data.ReportKV
import com.valravia.featureerrorreport.data.ReportType
import kotlinx.coroutines.runBlocking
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
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig
import us.renbenix.pat360.obverio.lib.api.intercptor.CMTokenInterceptor
import us.renbenix.pat360.obverio.redux.CMResult

/**
 * CMApi against the local API server: a code login, the user and the orders it keeps, the
 * dynamic config and the report upload, and the failures the jobs pass on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMApiServerTest {
    private val server = CMApiServer(config = linkedMapOf("8201" to "1", "8102" to "https://help.example/service")).start()
    private val mobile = "13800000000"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    /** The logged-in user's token, which CMApi's auth headers read from the store. */
    private fun setToken(token: String) = CMStore.userState.login.update(CMUserBo("", token, "", "", "0", "0", ""))

    @After fun tearDown() {
        CMTokenInterceptor.onTokenTimeout = null
        setToken("")
        runCatching { server.stop() }
    }

    private suspend fun codeLogin(): String {
        assertTrue(CMApi.api.sendCode(mobile, 1, "sms").isSuccess)
        val login = CMApi.api.login(mobile, server.codeFor(mobile)!!)
        assertTrue(login.isSuccess)
        return login.datas!!.token.also { setToken(it) }
    }

    @Test fun codeLoginThenUserInfoAndTheOrdersTheUserCreated() = runBlocking {
        val token = codeLogin()

        val user = CMApi.api.getUserInfo(token).datas!!
        assertEquals(server.users[mobile]!!.uid, user.uid)
        assertTrue(user.setMeal.time.isEmpty())

        val orderId = CMApi.api.createOrder(token, 0, "Wedding").datas.orderId
        CMApi.api.orderRevise(token, orderId, "Wedding Ann", "", "", 0, "Park")
        val orders = CMApi.api.listOrder(pageNo = 1, pageSize = 20)
        val entity = orders.data!!.entities!!.single()
        assertEquals(orderId, entity.orderId)
        assertEquals("Wedding Ann", entity.title)
        assertEquals("Park", entity.place)
        assertEquals(1, orders.data!!.pagination!!.count)
    }

    @Test fun wrongOrUsedCodeFailsTheLoginWithTheServersStatus() = runBlocking {
        CMApi.api.sendCode(mobile, 1, "sms")
        val code = server.codeFor(mobile)!!
        val wrong = CMApi.api.login(mobile, if (code == "1234") "4321" else "1234")
        assertFalse(wrong.isSuccess)
        val failure = CMResult.failureServer<Any>(wrong)
        assertTrue(failure.isFailure)
        assertEquals(10010, failure.exceptionOrNull()!!.cmCode)

        assertTrue(CMApi.api.login(mobile, code).isSuccess)
        assertFalse(CMApi.api.login(mobile, code).isSuccess)
    }

    @Test fun aCancelledAccountsTokenExpiresAndReachesTheTimeoutHook() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
        var timeouts = 0
        CMTokenInterceptor.onTokenTimeout = { timeouts++ }
        val token = codeLogin()
        CMApi.api.createOrder(token, 0, "Studio")

        assertTrue(CMApi.api.cancel(token).isSuccess)

        val after = CMApi.api.getUserInfo(token)
        assertEquals(10054, after.status)
        assertEquals(1, timeouts)
        assertTrue(server.orders.isEmpty())
    }

    @Test fun dynamicConfigStoresTheServersSwitches() {
        assertFalse(CMDynamicConfig.isFeatureEnabled())
        CMDynamicConfig.fetchConfig()
        val deadline = System.currentTimeMillis() + 60_000
        while (!CMDynamicConfig.isFeatureEnabled() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue(CMDynamicConfig.isFeatureEnabled())
        assertEquals("https://help.example/service", CMDynamicConfig.serviceUrl)
        assertTrue(CMDynamicConfig.isDefaultOnEnabled())
    }

    @Test fun reportReachesTheServerAndAnUnreachableServerIsAFailure() = runBlocking {
        val report = listOf(ReportType("device", listOf(ReportKV("model", "Pixel"))))
        assertEquals(ReportResult.Success, LogReportGenerator().generate(report))
        assertTrue(server.reports.single().contains("Pixel"))

        server.stop()
        assertTrue(LogReportGenerator().generate(report) is ReportResult.Failure)
    }
}
