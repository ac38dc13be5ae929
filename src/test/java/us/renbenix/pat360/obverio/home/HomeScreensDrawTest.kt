package us.renbenix.pat360.obverio.home

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.HomeTab
import app.ui.fragments.showFragment
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.analytics.ShadowPgCollect
import testutil.waitFor
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import java.io.File

/**
 * The native home's screens a logged-in user reaches (the order list with two orders, the me page and the
 * pages its rows open, the news with two items, /order/settings, the new-order page with two plan rows) drawn to
 * target/screens/<name>.png with their view trees, to look at whether their views stand apart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreensDrawTest {
    private val server = CMApiServer().start()
    private val mobile = "13955557777"

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    private fun draw(root: View, name: String) {
        repeat(5) { ShadowLooper.idleMainLooper() }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/screens/$name.txt").writeText(tree(root, ""))
    }

    private fun tree(view: View, indent: String): String =
        "$indent${view.javaClass.simpleName} ${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")} " +
            "${view.left},${view.top} ${view.width}x${view.height} ${if (view.visibility == View.VISIBLE) "" else "hidden"} ${(view as? TextView)?.text ?: ""}\n" +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { tree(group.getChildAt(it), "$indent  ") } } ?: "")

    @Test fun homePagesAfterLogin() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(FwApp.sApp)
        CMApi.changeHost(server.baseUrl)
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
            for (title in listOf("Old party", "Wedding")) CMStore.dispatch(CMActionCreateOrder(1, title), sync = true).first()
        }
        val home = Robolectric.buildActivity(CMHomeActivity::class.java).setup().get()
        waitFor { (home.findViewById<RecyclerView>(R.id.main_order_recycler).adapter?.itemCount ?: 0) == 2 }
        draw(home.window.decorView, "home-order-list")

        // Two news items for every user, as the server posts them.
        for ((id, title) in listOf("n1" to "Album ready", "n2" to "New filters")) {
            server.news.add(mapOf("newsId" to id, "title" to title, "content" to "Open it on the home page", "createtime" to "1767225600"))
        }
        CMStore.loginState.homeTab.update(HomeTab(4))
        val me = Robolectric.buildActivity(CMHomeActivity::class.java).setup().get()
        draw(me.window.decorView, "home-me")
        // the page binds nothing to its title bar's button, so the bar shows none (was an empty black block)
        assertFalse(me.findViewById<View>(R.id.mine_title_bar).findViewById<View>(R.id.prev_level_right_button_black).isShown)
        for ((row, name) in listOf(R.id.icp_record_number to "home-icp", R.id.mine_change_pwd to "home-change-password", R.id.mine_news to "home-news")) {
            me.findViewById<View>(row).performClick()
            if (row == R.id.mine_news) waitFor { (me.findViewById<RecyclerView>(R.id.news_rv)?.adapter?.itemCount ?: 0) == 2 }
            draw(me.window.decorView, name)
            me.supportFragmentManager.popBackStackImmediate()
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMRouter.orderSettingsRoute().start(activity) { it.fragment.showFragment(activity) }
        draw(activity.window.decorView, "order-settings")

        // The new-order page (a server-given page route) compares the free and the paid album in two rows.
        server.mealInfo.add(mapOf("title" to "Photos", "free" to "300", "pay" to "No limit"))
        server.mealInfo.add(mapOf("title" to "Days online", "free" to "7", "pay" to "365"))
        server.mealTips.putAll(mapOf("free" to "Free: 300 photos, online for 7 days", "pay" to "Pro: no photo limit, online for a year"))
        activity.supportFragmentManager.popBackStackImmediate()
        CMRouter.routeFor("/v7/home/new/order").start(activity) { it.fragment.showFragment(activity) }
        waitFor { (activity.findViewById<RecyclerView>(R.id.order_data_rv)?.adapter?.itemCount ?: 0) == 2 }
        waitFor { activity.findViewById<TextView>(R.id.new_order_tv).text.isNotEmpty() }
        draw(activity.window.decorView, "new-order")
    }
}
