package us.renbenix.pat360.obverio.usercenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.ui.fragments.showFragment
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import testutil.waitFor

/** The sign-up pages check the mobile's code, register the form (nickname, password, need) and tell it succeeded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMSignInFragmentTest {
    private val server = CMApiServer().start()
    private val mobile = "13966668888"

    @Before fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        DRouter.init(app)
        CMApi.changeHost(server.baseUrl)
        CMStore.remoteSource.login(true)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun aCheckedCodeRegistersTheForm() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMRouter.routeFor("/v7/login/sionIn").start(activity) { showFragment(it.fragment, activity) }
        val fm = activity.supportFragmentManager
        waitFor { fm.fragments.any { it is CMSignInFragment } }
        val signIn = fm.fragments.filterIsInstance<CMSignInFragment>().single().binding

        signIn.phoneEdit.setText(mobile)
        signIn.sendCodeButton.performClick()
        waitFor { server.codeFor(mobile) != null }
        signIn.codeEdit.setText(server.codeFor(mobile))
        signIn.signUpButton.performClick()
        waitFor { fm.fragments.any { it is CMSignInInfoFragment } }

        val form = fm.fragments.filterIsInstance<CMSignInInfoFragment>().single().binding
        form.phoneEdit.setText("Lin")
        form.passwordEdit.setText("secret1")
        form.nicknameEdit.setText("secret1")
        form.demandView.findViewById<android.view.View>(R.id.first_option).performClick()
        form.registerButton.performClick()
        waitFor { fm.fragments.any { it is CMSignInCorrectFragment } }

        assertTrue(fm.fragments.any { it is CMSignInCorrectFragment })
        assertTrue(runBlocking { CMApi.api.loginWithPwd(mobile, "secret1") }.isSuccess)
    }
}
