package us.renbenix.pat360.obverio.usercenter.loginregister

import android.app.Application
import android.view.View
import android.widget.TextView
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import testutil.waitFor

/**
 * On the login/register page (route /v7/loginRegister) a new mobile logs in with its code once the agreement
 * dialog is accepted, and fills its profile (nickname and password, the password confirmed) before the page closes;
 * a confirmation that differs is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRegisterActivityTest {
    private val server = CMApiServer().start()
    private val app get() = RuntimeEnvironment.getApplication()
    private val mobile = "13955557777"

    @Before fun setUp() {
        FwApp.sApp = app
        DRouter.init(app)
        CMApi.changeHost(server.baseUrl)
        CMStore.remoteSource.login(false)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun aNewMobileAgreesLogsInAndFillsItsProfile() {
        CMRouter.routeFor("/v7/loginRegister").start()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginRegisterActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(LoginRegisterActivity::class.java, intent).setup().get()
        val fm = activity.supportFragmentManager
        val vb = (fm.findFragmentById(R.id.fragment_container) as CMLoginRegisterFragment).binding

        vb.mobile.setText(mobile)
        // CMStore refuses a Clearable action within 300 ms of the last one, an earlier test's included.
        Thread.sleep(350)
        vb.sendVerCode.performClick()
        waitFor { server.codeFor(mobile) != null }
        Thread.sleep(350)
        vb.pwdInput.setText(server.codeFor(mobile))
        vb.loginBtn.performClick()
        ShadowLooper.idleMainLooper()
        fm.fragments.filterIsInstance<CMLoginAgreementDialog>().single().requireView()
            .findViewById<View>(R.id.accept_button).performClick()
        waitFor { fm.fragments.any { it is CMCompleteInformationFragment } }

        val info = fm.fragments.filterIsInstance<CMCompleteInformationFragment>().single().binding
        info.usernameInput.setText("Lin")
        info.passwordInput.setText("secret1")
        // A confirmation that differs from the password is refused, and the page stays.
        info.confirmPasswordInput.setText("secret2")
        Thread.sleep(350)
        info.submitButton.performClick()
        waitFor { activity.isFinishing || toast() == "两次密码输入不一致" }
        assertFalse(activity.isFinishing)
        info.confirmPasswordInput.setText("secret1")
        Thread.sleep(350)
        info.submitButton.performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertTrue(CMStore.remoteSource.switchFlow.isEnabled)
        assertTrue(runBlocking { CMApi.api.loginWithPwd(mobile, "secret1") }.isSuccess)
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(us.renbenix.pat360.basemodule.R.id.msg)?.text?.toString()
}
