package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import com.didi.drouter.api.DRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import java.util.concurrent.TimeUnit
import testutil.logInThroughTheApp
import testutil.waitFor

/**
 * The Gen-B thumb grid: CMLaunchManager.enterOrder opens the order's grid, which shows the order's photos; a tap
 * on one opens the full-screen photo page at its position. Batch work: on the uploading tab, "cancel all" (after its
 * confirm dialog) takes the order's waiting photos off the upload queue.
 */
@RunWith(RobolectricTestRunner::class)
// The WeChat SDK's classes carry no stack map frames: instrumenting them has Robolectric write the frames.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class CMPhotoThumbActivityTest {
    private val server = CMApiServer().start()

    @Before fun logIn() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(FwApp.sApp)
        logInThroughTheApp(server, "13922223333")
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test
    fun enterOrderShowsTheOrdersPhotosAndATapOpensThePhotoPage() {
        val order = CMOrder("order-thumb", null, null, orderStat = 1, theme = "毕业照", mobile = null, username = null,
            createtime = null, type = null, fixFace = 0, controlStatus = 0, expireFormat = null, faceModel = null,
            faceYehua = null, faceExpireFormat = null, creator = null)
        runBlocking {
            CMDataBase.getInstance().orderDao().insertOrderSuspend(listOf(order))
            listOf("DSC_0001.JPG", "DSC_0002.JPG").forEach { name ->
                CMDataBase.getInstance().photoDao().insertSuspend(CMPhoto().apply {
                    orderId = "order-thumb"
                    this.name = name
                    objectHandler = name.hashCode().toLong()
                    source = "camera"
                })
            }
        }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.enterOrder(host, "order-thumb", false, "毕业照", 0, 1)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CMPhotoThumbActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.ac_photo_thumb_recycle_view)
        waitFor { grid.adapter?.itemCount == 2 }
        assertEquals(2, grid.adapter?.itemCount)

        val second = activity.viewModel.photoList.value!![1]
        activity.presenter.clickPhoto(second)
        val photoPage = shadowOf(activity).nextStartedActivity
        assertEquals(CMPhotoActivity::class.java.name, photoPage.component?.className)
        assertEquals(1, photoPage.getIntExtra(CMLaunchManager.KEY_ITEM_INDEX, -1))
        assertEquals("order-thumb", photoPage.getStringExtra(CMLaunchManager.KEY_ORDER_ID))
    }

    @Test
    fun cancelAllOnTheUploadingTabTakesTheWaitingPhotosOffTheQueue() {
        val order = CMOrder("order-batch", null, null, orderStat = 1, theme = "婚礼", mobile = null, username = null,
            createtime = null, type = null, fixFace = 0, controlStatus = 0, expireFormat = null, faceModel = null,
            faceYehua = null, faceExpireFormat = null, creator = null)
        val dao = CMDataBase.getInstance().photoDao()
        runBlocking {
            CMDataBase.getInstance().orderDao().insertOrderSuspend(listOf(order))
            listOf("IMG_0001.JPG", "IMG_0002.JPG").forEach { name ->
                dao.insertSuspend(CMPhoto().apply {
                    orderId = "order-batch"
                    this.name = name
                    objectHandler = name.hashCode().toLong()
                    uploadStateJpgLive = CMPhoto.UploadState.WAITING
                })
            }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.toOrderSetting(host, "order-batch") // the user picks automatic retouching for the order
        Robolectric.buildActivity(CMOrderSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            .findViewById<View>(R.id.order_set_fix_auto_img).performClick()
        CMLaunchManager.enterOrder(host, "order-batch", false, "婚礼", 0, 1)
        val activity = Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        activity.findViewById<View>(R.id.ac_photo_thumb_uploading).performClick()
        waitFor { activity.viewModel.photoList.value?.size == 2 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the fast-click guard
        Thread.sleep(350) // and past CMStore's 300 ms guard on Clearable actions (an earlier test's too)
        activity.findViewById<View>(R.id.txt_photo_thumb_all_upload_or_cancel).performClick()
        ShadowLooper.idleMainLooper()
        (activity.supportFragmentManager.findFragmentByTag("cancel_all_dialog") as CMAlertDialog).binding().btnRight.performClick()
        waitFor { dao.list("order-batch").all { it.uploadStateJpgLive == CMPhoto.UploadState.NOPE } }
        assertEquals(listOf(1L, 1L), dao.list("order-batch").map { it.uploadCancel })
    }
}
