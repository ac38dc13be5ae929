package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.manager.CMUserManager

/**
 * Forgotten password (Gen B): the check-code screen sends a code, refuses a wrong one and with the sent one
 * opens the set-password screen, which sets the new password on the server with that code and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMCheckCodeActivityTest {
    private val server = CMApiServer().start()
    private val mobile = "13944446666"

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test fun aWrongCodeIsRefusedAndTheSentCodeSetsANewPassword() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        CMApi.changeHost(server.baseUrl)
        val token = runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
        }
        CMUserManager.instance.userLogin(CMUser("1", mobile, "n", "", "0", false, token, "", 0, true, 0, "0", "0", "0", 0, 0))

        val check = Robolectric.buildActivity(CMCheckCodeActivity::class.java, Intent(app, CMCheckCodeActivity::class.java)
            .putExtra("key_from", 2).putExtra("key_mobile", mobile)).setup().get()
        check.findViewById<TextView>(R.id.check_code_send_code).performClick()
        waitFor { check.findViewById<TextView>(R.id.check_code_send_code).text.toString() == "59s" }
        val code = synchronized(server) { server.codeFor(mobile) }!!

        check.findViewById<EditText>(R.id.check_code_code).setText("0000")
        check.findViewById<TextView>(R.id.check_code_btn_check).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong code" }
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(check).nextStartedActivity)

        check.findViewById<EditText>(R.id.check_code_code).setText(code)
        check.findViewById<TextView>(R.id.check_code_btn_check).performClick()
        var next: Intent? = null
        waitFor { shadowOf(check).nextStartedActivity?.also { next = it } != null }
        assertEquals(CMSetPwdActivity::class.java.name, next!!.component?.className)

        val setPwd = Robolectric.buildActivity(CMSetPwdActivity::class.java, next).setup().get()
        setPwd.findViewById<EditText>(R.id.set_pwd_user_one).setText("secret1")
        setPwd.findViewById<EditText>(R.id.set_pwd_user_two).setText("secret1")
        setPwd.findViewById<TextView>(R.id.set_pwd_btn_ok).performClick()
        var main: Intent? = null
        waitFor { shadowOf(setPwd).nextStartedActivity?.also { main = it } != null }
        assertEquals(CMMainActivity::class.java.name, main!!.component?.className)
        assertEquals("secret1", synchronized(server) { server.users[mobile]!!.pwd })
    }
}
