package app.init

import android.app.Application
import app.remotelog.RemoteLogger
import app.startup.StartupRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin

/** After the monitor start-up, each remote log line carries the logged-in user and the app's version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MonitorInitServiceTest {
    private val server = CMApiServer().start()
    private val mobile = "13933336666"

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun remoteLogLinesCarryTheUserAndVersion() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        CMApi.changeHost(server.baseUrl)
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
        }
        MonitorInitService().init(app, StartupRequest(true, false, "6.0.1", 601))

        RemoteLogger.logCamera("camera linked")
        val line = ShadowLog.getLogsForTag("Remote-camera").last().msg
        assertTrue(line, line.startsWith("camera linked {"))
        assertTrue(line, line.contains("uid=${CMStore.userState.login.currentUser!!.uid}") && line.contains("avc=601"))
    }
}
