package us.renbenix.following_shot.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import rx.android.schedulers.AndroidSchedulers
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.following_shot.service.FSPhotoSyncManager
import us.renbenix.following_shot.ui.adapter.PhotoThumbAdapter
import us.renbenix.pat360.basemodule.FwApp

/**
 * Job L1, the follow-shoot app's order screen: it lists the order's photos from the database; a tap opens the
 * photo large, paged among the order's photos; a long press picks one, and the delete button of the finish bar deletes the picked photo from the list and the database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class FSOrderScreenTest {

    private val screens = ArrayList<ActivityController<*>>()

    // The screens and the camera sync the test set up are torn down, as the app does when it leaves them: the sync's
    // device manager is one per process, and a sync left registered takes the next test's camera events.
    @After
    fun tearDown() {
        try {
            screens.forEach { it.pause().stop().destroy() }
        } finally {
            FSPhotoSyncManager.instance.destroy()
        }
    }

    // Photos already imported and rendered (a waiting one is rendered again on opening and comes back as new).
    private fun photo(id: Long, name: String) = FSPhotoBean(id).apply {
        this.name = name
        orderId = "o1"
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
    fun theOrderScreenListsTheOrdersPhotosAndDeletesThePickedOne() {
        // The camera sync of the follow-shoot app is set up once before its screens (its transfer mode, PTP).
        FSPhotoSyncManager.instance.initTP()
        // RxJava 1's main-thread scheduler is made once per JVM, on the looper of the test that first asked for it.
        AndroidSchedulers.reset()
        FSDatabase.sInstance.insert(photo(1, "a.jpg"))
        FSDatabase.sInstance.insert(photo(2, "b.jpg"))
        val intent = Intent(FwApp.sApp, FSOrderActivity::class.java).putExtra(LauncherHelper.KEY_ORDER_ID, "o1")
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
        waitFor { FSDatabase.sInstance.listPhotoByOrderId("o1").size == 1 }
        assertEquals(listOf("a.jpg"), FSDatabase.sInstance.listPhotoByOrderId("o1").map { it.name })
    }
}
