package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.os.Environment
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.Config as AppConfig
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.viewmodel.CMClearViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import java.io.File
import testutil.waitFor

/**
 * The Gen-B clear page: the page lists the albums that hold photos on the phone, a finished one preselected, and
 * clearing them (after the confirm dialog) deletes their photo folders; with none chosen, clearing asks for a choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMClearActivityTest {

    private val origin by lazy { File(AppConfig.ORIGIN_PATH, "order-clear") } // once the app is set

    /** Opens the page on one album with a photo on the phone, in the given state (2: finished). */
    private fun openWithAlbum(orderStat: Int): CMClearActivity {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 600)
        val order = CMOrder("order-clear", null, null, orderStat = orderStat, theme = "婚礼", mobile = null, username = null,
            createtime = null, type = null, fixFace = null, controlStatus = null, expireFormat = null, faceModel = null,
            faceYehua = null, faceExpireFormat = null, creator = null)
        // The database outlives a test in a shared sandbox: start from empty tables.
        runBlocking(Dispatchers.IO) { CMDataBase.getInstance().clearAllTables() }
        runBlocking { CMDataBase.getInstance().orderDao().insertOrderSuspend(listOf(order)) }
        origin.mkdirs()
        File(origin, "IMG_0001.JPG").writeBytes(ByteArray(4096))

        val activity = Robolectric.buildActivity(CMClearActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.clear_recycler_view)
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter?.itemCount)
        return activity
    }

    @Test
    fun aFinishedAlbumIsListedPreselectedAndClearedFromThePhone() {
        val activity = openWithAlbum(2)
        val viewModel = ViewModelProvider(activity)[CMClearViewModel::class.java]
        assertEquals("婚礼", viewModel.dataListManager!!.selectedItems.single().name)

        activity.findViewById<View>(R.id.clear_action).performClick()
        ShadowLooper.idleMainLooper()
        (activity.supportFragmentManager.findFragmentByTag("delete") as CMAlertDialog).binding().btnRight.performClick()
        waitFor { !origin.exists() && activity.progressViewModel.showProcess.value == false }
        assertFalse(origin.exists())
        assertEquals("清理成功", viewModel.tipMsg.value)
    }

    @Test
    fun anUnfinishedAlbumIsNotPreselectedAndClearingNothingAsksForAChoice() {
        val activity = openWithAlbum(1)
        assertTrue(ViewModelProvider(activity)[CMClearViewModel::class.java].dataListManager!!.selectedItems.isEmpty())

        activity.findViewById<View>(R.id.clear_action).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请选择需要清理的相册", ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("delete"))
        assertTrue(origin.exists())
    }
}
