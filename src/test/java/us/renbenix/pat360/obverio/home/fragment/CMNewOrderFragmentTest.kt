package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin

// The new-album page creates a free album with the typed title on the server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMNewOrderFragmentTest {
    private val server = CMApiServer().start()
    private val mobile = "13944446666"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
        }
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun createButtonCreatesAFreeAlbumWithTheTitle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CMNewOrderFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.binding.newOrderTitleEv.setText("Garden party")
        fragment.binding.newOrderBottom.performClick()

        val deadline = System.currentTimeMillis() + 60_000
        while (synchronized(server) { server.orders.isEmpty() } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val order = synchronized(server) { server.orders.values.single() }
        assertEquals("Garden party", order.title)
        assertEquals(0, order.type)
    }
}
