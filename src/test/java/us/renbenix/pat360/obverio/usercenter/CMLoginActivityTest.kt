package us.renbenix.pat360.obverio.usercenter

import android.app.Application
import com.didi.drouter.api.DRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import testutil.waitFor

/** The Gen-C login page (route /v7/login) sends a code to the typed mobile and logs in with it, then hands over to the main page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMLoginActivityTest {
    private val server = CMApiServer().start()
    private val app get() = RuntimeEnvironment.getApplication()
    private val mobile = "13944446666"

    @Before fun setUp() {
        FwApp.sApp = app
        DRouter.init(app)
        CMApi.changeHost(server.baseUrl)
        CMStore.remoteSource.login(false)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun aSentCodeLogsTheUserIn() {
        CMRouter.routeFor("/v7/login").start()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CMLoginActivity::class.java.name, intent.component?.className)
        val login = Robolectric.buildActivity(CMLoginActivity::class.java, intent).setup().get()
        val vb = login.binding

        vb.userAgreement.findViewById<android.widget.CheckBox>(us.renbenix.pat360.obverio.R.id.check_box).performClick()
        vb.etPhone.setText(mobile)
        vb.btnGetCode.performClick()
        waitFor { server.codeFor(mobile) != null }
        vb.etCode.setText(server.codeFor(mobile))
        vb.btnLogin.performClick()
        waitFor { login.isFinishing }

        assertTrue(login.isFinishing)
        assertEquals(mobile, CMStore.userState.login.currentUser?.mobile)
        assertEquals(CMMainReactActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
