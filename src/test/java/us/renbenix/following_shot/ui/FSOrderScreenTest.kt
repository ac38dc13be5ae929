package us.renbenix.following_shot.ui

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import rx.android.schedulers.AndroidSchedulers
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.PgUser
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.following_shot.service.FSPhotoSyncManager
import us.renbenix.following_shot.ui.adapter.PhotoThumbAdapter
import us.renbenix.following_shot.ui.adapter.QuickAdapter
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi

/**

 * The WeChat SDK, which the main screen registers with, is instrumented: its classes as served fail the JVM's
 * bytecode check, and instrumenting writes their stack map frames again.
 *
 * The follow-shoot app's main screen lists the user's orders from the server; a tap on an order being shot
 * fetches its photos and opens the order screen, which lists the order's photos from the database; a tap opens the
 * photo large, paged among the order's photos; a long press picks one, and the delete button of the finish bar deletes the picked photo from the list and the database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class FSOrderScreenTest {

    private val screens = ArrayList<ActivityController<*>>()
    private val server = CMApiServer().start()

    // The screens and the camera sync the test set up are torn down, as the app does when it leaves them: the sync's
    // device manager is one per process, and a sync left registered takes the next test's camera events.
    @After
    fun tearDown() {
        try {
            screens.forEach { it.pause().stop().destroy() }
        } finally {
            FSPhotoSyncManager.instance.destroy()
            PgUserManager.instance.logOut()
            server.stop()
        }
    }

    // Photos already imported and rendered (a waiting one is rendered again on opening and comes back as new).
    private fun photo(id: Long, name: String, order: String) = FSPhotoBean(id).apply {
        this.name = name
        orderId = order
        setProcessState(ProcessState.ok)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theOrderListOpensAnOrdersPhotosAndTheOrderScreenDeletesThePickedOne() {
        // The camera sync of the follow-shoot app is set up once before its screens (its transfer mode, PTP).
        FSPhotoSyncManager.instance.initTP()
        // RxJava 1's main-thread scheduler is made once per JVM, on the looper of the test that first asked for it.
        AndroidSchedulers.reset()
        // Enough free space that opening an order being shot asks for no clean-up.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000)
        CMApi.changeHost(server.baseUrl)
        val token = runBlocking {
            CMApi.api.sendCode("13955556666", 1, "sms")
            CMApi.api.login("13955556666", server.codeFor("13955556666")!!).datas!!.token
        }
        val orderId = runBlocking { CMApi.api.createOrder(token, 1, "Wedding").datas!!.orderId }
        synchronized(server) { server.orders.getValue(orderId).status = 1 }
        PgUserManager.instance.userLogin(PgUser(synchronized(server) { server.users.getValue("13955556666").uid }, "n", ""))
        FSDatabase.sInstance.insert(photo(1, "a.jpg", orderId))
        FSDatabase.sInstance.insert(photo(2, "b.jpg", orderId))

        val main = Robolectric.buildActivity(FSMainActivity::class.java).also { screens.add(it) }.setup().get()
        val orders = main.findViewById<RecyclerView>(R.id.main_list)
        waitFor { (orders.adapter as? QuickAdapter)?.data?.any { it.orderId == orderId } == true }
        val orderAdapter = orders.adapter as QuickAdapter
        orderAdapter.getOnItemClickListener()!!.onItemClick(orderAdapter, orders, orderAdapter.data.indexOfFirst { it.orderId == orderId })
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FSOrderActivity::class.java.name, intent.component!!.className)
        assertEquals(orderId, intent.getStringExtra(LauncherHelper.KEY_ORDER_ID))
        val activity = Robolectric.buildActivity(FSOrderActivity::class.java, intent).also { screens.add(it) }.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.order_rv)
        waitFor { (list.adapter as? PhotoThumbAdapter)?.data?.size == 2 }
        val adapter = list.adapter as PhotoThumbAdapter
        assertEquals(listOf("a.jpg", "b.jpg"), adapter.data.map { it.name })

        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 1)
        val look = shadowOf(activity).nextStartedActivity
        assertEquals(FSThumbnailActivity::class.java.name, look.component!!.className)
        val large = Robolectric.buildActivity(FSThumbnailActivity::class.java, look).also { screens.add(it) }.setup().get()
        assertEquals(1, large.findViewById<ViewPager>(R.id.look_photo_view_pager).currentItem)
        assertEquals("(2 / 2)", large.findViewById<TextView>(R.id.toolbar_title_tv).text.toString())

        adapter.getOnItemLongClickListener()!!.onItemLongClick(adapter, list, 1)
        activity.findViewById<View>(R.id.fs_order_finish_opt_delete).performClick()

        assertEquals(listOf("a.jpg"), adapter.data.map { it.name })
        waitFor { FSDatabase.sInstance.listPhotoByOrderId(orderId).size == 1 }
        assertEquals(listOf("a.jpg"), FSDatabase.sInstance.listPhotoByOrderId(orderId).map { it.name })
    }
}
