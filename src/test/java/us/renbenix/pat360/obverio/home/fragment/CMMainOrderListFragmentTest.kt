package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.analytics.ShadowPgCollect
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.home.CMHomeActivity
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import testutil.loginThroughThePage
import testutil.waitFor

// The native home's order tab lists the user's orders from the server; the second tab keeps only those in progress.
// It shows the server's banners and its notice, whose text opens the notice's page and closes it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMMainOrderListFragmentTest {
    private val server = CMApiServer().start()
    private val mobile = "13955556666"

    @Before fun setUp() {
        loginThroughThePage(server, mobile)
        runBlocking {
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

    // A row's upload-time line is the time left, coloured, not the markup that colours it.
    @Test fun aRowsUploadTimeLineShowsTheTimeLeftColoured() {
        val activity = Robolectric.buildActivity(CMHomeActivity::class.java).setup().get()
        val list = (activity.supportFragmentManager.findFragmentByTag("/v7/home/main") as CMMainOrderListFragment).binding.orderRecycler
        waitForRows(list, 2)
        val rows = (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as CMMainOrderListAdapter.ViewHolder).binding }
        val line = rows.single { it.nameText.text == "Wedding" }.updateTimeText.text as Spanned

        assertTrue(line.startsWith("上传剩余 2") && '<' !in line)
        val colour = line.getSpans(0, line.length, ForegroundColorSpan::class.java).single()
        assertEquals(0xFF367DF7.toInt(), colour.foregroundColor)
        assertEquals("上传剩余 ".length to line.length, line.getSpanStart(colour) to line.getSpanEnd(colour))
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
