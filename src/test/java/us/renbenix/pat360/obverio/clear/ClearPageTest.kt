package us.renbenix.pat360.obverio.clear

import android.app.Application
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import standin.aiclient.ShadowAIClient
import standin.analytics.ShadowPgCollect
import testutil.waitFor
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMPhoto
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Free phone storage (`/photo/clear`): the routed clear page lists the albums that hold photos on the phone, a
 * finished one preselected, and clearing it (after the confirm dialog) deletes its photo rows and files.
 */
@RunWith(RobolectricTestRunner::class)
// A shadow list of its own gives this test its own sandbox: CMStore's storage ticker runs on the main looper of the
// sandbox that first made it, and a later test in that sandbox finds it stopped (its pending tick cleared).
@Config(application = Application::class, shadows = [ShadowPgCollect::class, ShadowAIClient::class], instrumentedPackages = ["analytics"])
class ClearPageTest {

    @Test
    fun theRoutedPageClearsAFinishedAlbumFromDiskAndDatabase() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        DRouter.init(app)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 600)
        val db = CMDataBase.getInstance()
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        val order = CMOrder("order-g5", null, null, orderStat = 2, theme = "婚礼", mobile = null, username = null,
            createtime = null, type = null, fixFace = null, controlStatus = null, expireFormat = null, faceModel = null,
            faceYehua = null, faceExpireFormat = null, creator = null)
        runBlocking { db.orderDao().insertOrderSuspend(listOf(order)) }
        val photoId = runBlocking {
            db.photoDao().insertSuspend(CMPhoto().apply { orderId = "order-g5"; name = "IMG_0001.JPG"; objectHandler = 1; source = "camera" })
        }
        val file = File(CMContext.getOrgPath("order-g5"), "IMG_0001.JPG").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }

        CMRouter.clearPhotos()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CMClearActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CMClearActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.clear_recycler_view)
        // the storage state re-reads the albums on its one-second ticker
        waitFor { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter?.itemCount)

        activity.findViewById<View>(R.id.clear_action).performClick()
        ShadowLooper.idleMainLooper()
        activity.supportFragmentManager.findFragmentByTag("delete")!!.requireView()
            .findViewById<View>(R.id.universal_right_button).performClick()
        waitFor { !file.exists() && activity.clearViewModel.showProcess.value == false }
        assertFalse(file.exists())
        assertNull(runBlocking { db.photoDao().getPhoto(photoId) })
    }
}
