package us.renbenix.pat360.obverio.usercenter

import android.app.Application
import com.didi.drouter.api.DRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.waitFor
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.home.fragment.CMCaseFragment
import us.renbenix.pat360.obverio.lib.api.CMApi

/** The demo order route opens the demo page, which shows the case page with the server's demo categories; its close button ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMDemoActivityTest {
    private val server = CMApiServer().start()

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun demoRouteShowsTheCasePageAndCloseEndsIt() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        DRouter.init(app)
        CMApi.changeHost(server.baseUrl)
        synchronized(server) { server.demoTypes.add(mapOf("id" to 1, "name" to "Wedding")) }

        CMRouter.navigateDemoOrder()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CMDemoActivity::class.java.name, intent.component?.className)
        val demo = Robolectric.buildActivity(CMDemoActivity::class.java, intent).setup().get()
        waitFor { demo.supportFragmentManager.findFragmentByTag("/v7/home/case") != null }
        val case = demo.supportFragmentManager.findFragmentByTag("/v7/home/case") as CMCaseFragment
        waitFor { case.getFWBinding().cmTabLayout.tabCount > 0 }
        assertEquals(1, case.getFWBinding().cmTabLayout.tabCount) // the server's demo category

        demo.binding.closeButton.performClick()
        assertTrue(demo.isFinishing)
    }
}
