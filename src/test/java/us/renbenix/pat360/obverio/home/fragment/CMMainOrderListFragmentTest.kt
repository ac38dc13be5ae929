package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.analytics.ShadowPgCollect
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.home.CMHomeActivity
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import testutil.waitFor

// C2: the native home's order tab lists the user's orders from the server; the second tab keeps only those in progress.
// C8: it shows the server's banners and its notice, whose text opens the notice's page and closes it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMMainOrderListFragmentTest {
    private val server = CMApiServer().start()
    private val mobile = "13955556666"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(FwApp.sApp)
        CMApi.changeHost(server.baseUrl)
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
            for (title in listOf("Old party", "Wedding")) CMStore.dispatch(CMActionCreateOrder(1, title), sync = true).first()
        }
        synchronized(server) { server.orders.values.first { it.title == "Old party" }.expireTime = 0 }
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun waitForRows(list: androidx.recyclerview.widget.RecyclerView, n: Int) {
        val deadline = System.currentTimeMillis() + 60_000
        while (list.adapter!!.itemCount != n && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(n, list.adapter!!.itemCount)
    }

    @Test fun orderTabListsOrdersAndFiltersThemByState() {
        val activity = Robolectric.buildActivity(CMHomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag("/v7/home/main") as CMMainOrderListFragment
        waitForRows(fragment.binding.orderRecycler, 2)

        fragment.binding.orderTab.findViewById<View>(R.id.tab_walt_cl).performClick()
        waitForRows(fragment.binding.orderRecycler, 1)
    }

    @Test fun orderTabShowsTheServersBannersAndItsNoticeOpensItsPage() {
        synchronized(server) {
            server.banners.add(mapOf("id" to 1, "type" to "1", "status" to "1", "url" to "https://ad.example/1", "remarks" to "", "images" to "${server.baseUrl}/b1.png"))
            server.notices.add(mapOf("id" to "7", "content" to "New", "image" to "${server.baseUrl}/n.png", "url" to "https://notice.example/7"))
        }
        val activity = Robolectric.buildActivity(CMHomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentByTag("/v7/home/main") as CMMainOrderListFragment
        waitFor { fragment.binding.bannerView.getViewPager().adapter?.count == 1 && fragment.childFragmentManager.findFragmentByTag("notice_dialog") != null }
        assertEquals(1, fragment.binding.bannerView.getViewPager().adapter?.count)

        (fragment.childFragmentManager.findFragmentByTag("notice_dialog") as CMNoticeDialog).binding.extensionText.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://notice.example/7", intent.dataString)
        ShadowLooper.idleMainLooper()
        assertNull(fragment.childFragmentManager.findFragmentByTag("notice_dialog"))
    }
}
