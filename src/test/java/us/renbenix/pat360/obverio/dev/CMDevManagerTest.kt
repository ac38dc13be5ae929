package us.renbenix.pat360.obverio.dev

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.waitFor
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore

/** The debug report carries the message of each registered monitor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMDevManagerTest {
    @Test fun reportShowsAMonitorsMessage() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        // The report asks the render service whether it is connected, so one is bound.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java),
            Robolectric.buildService(CMAIDLService::class.java).create().get().onBind(Intent()))
        CMDevManager.addMonitor(object : CMDevManager.IMonitor {
            override fun getMoniorMsg() = "    uploads waiting: 3"
        })
        // The store comes up first, as at the app's start: it and the sync manager the report reads need each other.
        CMStore.currentScope()
        var report: String? = null
        // The render client waits off the main thread for the binding the main looper delivers.
        thread { report = CMDevManager.getDebugInfo(false) }
        waitFor { report != null }
        assertTrue(report, report!!.contains("    uploads waiting: 3"))
    }
}
