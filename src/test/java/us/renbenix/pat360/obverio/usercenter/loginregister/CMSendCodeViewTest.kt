package us.renbenix.pat360.obverio.usercenter.loginregister

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi

/**
 * The login/register form's "get code" view sends its mobile through CMActionSendCodeNew to the API server, and
 * starts its countdown only when the server sent a code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMSendCodeViewTest {
    private val server = CMApiServer().start()

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun aCodeGoesToTheViewsMobileAndOnlyAFullNumberIsSent() {
        val view = CMSendCodeView(RuntimeEnvironment.getApplication())
        var sent = 0

        view.mobile = "1391111"
        runBlocking { view.sendCode { sent++ } }
        assertEquals(0, sent)
        assertNull(server.codeFor("1391111"))

        Thread.sleep(350)
        view.mobile = "13911113333"
        runBlocking { view.sendCode { sent++ } }
        assertEquals(1, sent)
        assertNotNull(server.codeFor("13911113333"))
    }
}
