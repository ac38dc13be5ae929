package us.renbenix.pat360.obverio.redux.action

import android.app.Application
import kotlinx.coroutines.flow.first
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
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.action.user.CMActionPwdLogin
import us.renbenix.pat360.obverio.redux.action.user.CMActionRegister

/**
 * The account and order actions, dispatched through CMStore against the local API server; each keeps
 * its outcome in the store's user state (login, set meals, new order).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserActionsTest {
    private val server = CMApiServer().start()
    private val mobile = "13911112222"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun <Bo> run(action: CMAction<Bo>): CMResult<Bo> = runBlocking { CMStore.dispatch(action, sync = true).first() }

    private fun code(): String = runBlocking {
        CMApi.api.sendCode(mobile, 1, "sms")
        server.codeFor(mobile)!!
    }

    @Test fun aCodeLoginMakesTheServersUserTheStoresUserAndTheUserActionRefreshesIt() {
        val login = run(CMActionCodeLogin(mobile, code()))

        assertTrue(login.isSuccess)
        val user = CMStore.userState.login.currentUser!!
        assertEquals(login.getOrNull()!!.token, user.token)
        assertEquals(mobile, user.mobile)
        assertEquals(emptyList<String>(), CMStore.userState.statusState.bo!!.infoFormat)

        runBlocking { CMApi.api.fillInfo("renamed", "secret1", "secret1", user.token) }
        assertTrue(run(CMActionUser()).isSuccess)
        assertEquals("renamed", CMStore.userState.login.currentUser!!.nickName)
        assertEquals(mobile, CMStore.userState.login.currentUser!!.mobile)
    }

    @Test fun aWrongCodeIsRefusedAndTheLoginStateKeepsTheServersError() {
        code()
        val result = run(CMActionCodeLogin(mobile, "0000"))

        assertFalse(result.isSuccess)
        assertEquals(10010, result.exceptionOrNull()!!.cmCode)
        assertEquals(10010, CMStore.userState.login.getRawResult().exceptionOrNull()!!.cmCode)
    }

    @Test fun aPasswordLoginWorksOnceAndATapRepeatedWithin300msIsDropped() {
        val token = run(CMActionCodeLogin(mobile, code())).getOrNull()!!.token
        runBlocking { CMApi.api.fillInfo("pwd user", "secret1", "secret1", token) }
        Thread.sleep(350)

        val first = run(CMActionPwdLogin(mobile, "secret1"))
        val second = run(CMActionPwdLogin(mobile, "secret1"))

        assertTrue(first.isSuccess)
        assertEquals(first.getOrNull()!!.token, CMStore.userState.login.token)
        assertTrue(second.isToast)
        Thread.sleep(350)
        assertEquals(10011, run(CMActionPwdLogin(mobile, "wrong")).exceptionOrNull()!!.cmCode)
    }

    @Test fun aNewOrderIsCreatedOnTheServerAndABlankTitleIsRefused() {
        run(CMActionCodeLogin(mobile, code()))

        val created = run(CMActionCreateOrder(1, "Wedding"))
        assertTrue(created.isSuccess)
        val orderId = CMStore.userState.progressState.bo!!.newOrder
        assertEquals(created.getOrNull()!!.newOrder, orderId)
        val found = runBlocking { CMApi.api.listOrder(title = "Wedding", pageNo = 1, pageSize = 20) }
        assertEquals(listOf(orderId), found.data!!.entities!!.map { it.orderId })

        val refused = run(CMActionCreateOrder(1, " "))
        assertEquals(10020, refused.exceptionOrNull()!!.cmCode)
        assertEquals(10020, CMStore.userState.progressState.getRawResult().exceptionOrNull()!!.cmCode)
    }

    @Test fun registeringMakesTheNewUserTheStoresUserAndItsPasswordLogsIn() {
        val registered = run(CMActionRegister(mobile, code(), "Wang", "app_android", "", "", "", "secret1", "secret1", 1))

        assertTrue(registered.isSuccess)
        assertEquals(registered.getOrNull()!!.token, CMStore.userState.login.token)
        assertEquals(mobile, CMStore.userState.login.currentUser!!.mobile)
        Thread.sleep(350)
        assertTrue(run(CMActionPwdLogin(mobile, "secret1")).isSuccess)
    }
}
