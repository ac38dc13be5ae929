package us.renbenix.pat360.obverio.home.search

import android.app.Application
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
import standin.analytics.ShadowPgCollect
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.state.setting.cmlist.CMList

// The search page shows the user's past keywords; tapping one searches the server and lists the albums found.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMSearchAlbumActivityTest {
    private val server = CMApiServer().start()
    private val mobile = "13955557777"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
            for (title in listOf("Spring wedding", "Birthday", "Autumn wedding")) {
                CMStore.dispatch(CMActionCreateOrder(1, title), sync = true).first()
            }
        }
        CMStore.userState.info.albumSearchHistory.update(CMList(listOf("wedding")))
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun tappingAPastKeywordListsTheAlbumsFound() {
        val activity = Robolectric.buildActivity(CMSearchAlbumActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val vb = activity.binding
        assertEquals(1, vb.flexSearchHistory.childCount)
        vb.flexSearchHistory.getChildAt(0).performClick()

        val deadline = System.currentTimeMillis() + 60_000
        while (vb.rvSearchResult.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("wedding", vb.inputView.getText())
        assertEquals(2, vb.rvSearchResult.adapter!!.itemCount)
    }
}
