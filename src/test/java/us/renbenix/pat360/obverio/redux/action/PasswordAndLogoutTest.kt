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
import us.renbenix.pat360.obverio.redux.action.debug.CMExitLogin
import us.renbenix.pat360.obverio.redux.action.user.CMActionCheckCode
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.action.user.CMActionPwdLogin
import us.renbenix.pat360.obverio.redux.action.user.CMActionRegister

/**
 * Changing the password with an SMS code, and logging out, dispatched through CMStore against the local API server,
 * in the order the password screens run them: send the code, check it, keep phone and code, set the new password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordAndLogoutTest {
    private val server = CMApiServer().start()
    private val mobile = "13922223333"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun <Bo> run(action: CMAction<Bo>): CMResult<Bo> = runBlocking { CMStore.dispatch(action, sync = true).first() }

    private fun login() {
        runBlocking { CMApi.api.sendCode(mobile, 1, "sms") }
        assertTrue(run(CMActionCodeLogin(mobile, server.codeFor(mobile)!!)).isSuccess)
    }

    @Test fun aCheckedCodeLetsTheUserSetANewPasswordAndLogInWithIt() {
        login()
        // No code is sent before the privacy terms are agreed to.
        CMStore.remoteSource.login(false)
        assertTrue(run(CMActionSendCode(mobile, 2, "sms")).isToast)
        CMStore.remoteSource.login(true)
        assertTrue(run(CMActionSendCode(mobile, 2, "sms")).isSuccess)
        assertTrue(CMStore.userState.sendCodeState.bo != null)
        val code = server.codeFor(mobile)!!

        assertTrue(run(CMActionCheckCode(mobile, code)).isSuccess)
        CMStore.pageState.setMobile(mobile)
        CMStore.pageState.setCode(code)
        assertTrue(run(CMActionChangePwd("newpass9", "newpass9")).isSuccess)
        assertTrue(CMStore.userState.changePwdState.bo != null)

        Thread.sleep(350)
        assertTrue(run(CMActionPwdLogin(mobile, "newpass9")).isSuccess)
    }

    @Test fun aWrongCodeOrMismatchedPasswordsAreRefused() {
        login()
        CMStore.remoteSource.login(true)
        run(CMActionSendCode(mobile, 2, "sms"))

        val wrong = run(CMActionCheckCode(mobile, "0000"))
        assertEquals(10010, wrong.exceptionOrNull()!!.cmCode)
        assertEquals(10010, CMStore.userState.checkCodeState.getRawResult().exceptionOrNull()!!.cmCode)

        val mismatch = run(CMActionChangePwd("newpass9", "newpass8", server.codeFor(mobile)!!, mobile))
        assertTrue(mismatch.isToast)
        // Nothing reached the server: the code is still unused, so a change with it goes through.
        assertTrue(run(CMActionChangePwd("newpass9", "newpass9", server.codeFor(mobile)!!, mobile)).isSuccess)
    }

    @Test fun anEmptyPhoneOrAShortCodeOrPasswordIsToldBeforeTheServerIsAsked() {
        CMStore.remoteSource.login(true)
        assertEquals("请输入电话号码", run(CMActionSendCode("", 2, "sms")).exceptionOrNull()!!.cmMsg)
        assertEquals("请输入电话号码", run(CMActionCheckCode("", "1234")).exceptionOrNull()!!.cmMsg)
        assertEquals("请输入验证码", run(CMActionCheckCode(mobile, "")).exceptionOrNull()!!.cmMsg)
        assertEquals("验证码不正确", run(CMActionCheckCode(mobile, "12")).exceptionOrNull()!!.cmMsg)
        assertEquals("请输入6位以上密码", run(CMActionChangePwd("12345", "12345", "1234", mobile)).exceptionOrNull()!!.cmMsg)
        assertEquals("密码不一致", run(CMActionRegister(mobile, "1234", "Wang", "app_android", "", "", "", "secret1", "secret2", 1)).exceptionOrNull()!!.cmMsg)
    }

    @Test fun loggingOutClearsTheUserAndTheHomeTab() {
        login()
        assertTrue(CMStore.userState.login.token.isNotEmpty())

        assertTrue(run(CMExitLogin()).isSuccess)

        assertEquals("", CMStore.userState.login.token)
        assertEquals(0, CMStore.loginState.homeTab.bo!!.homeTab)
        assertFalse(CMStore.userState.login.currentUser!!.uid.isNotEmpty())
    }
}
