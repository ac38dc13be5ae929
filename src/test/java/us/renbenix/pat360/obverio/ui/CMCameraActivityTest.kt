package us.renbenix.pat360.obverio.ui

import standin.analytics.ShadowPgCollect
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.camera2.RemoteDeviceService
import app.startup.StartupRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import java.io.File
import testutil.waitFor

/**
 * D2 (Gen-B camera page): with a camera plugged in, CMLaunchManager.camera opens the page, which lists the
 * camera's photos; "select all" checks them all and the confirm button counts them.
 */
@RunWith(RobolectricTestRunner::class)
// A shadow list of its own gives this test its own sandbox, so RemoteDeviceManager's one camera link is not shared
// with the other camera tests.
@Config(application = Application::class, shadows = [CameraUsbShadow::class, ShadowPgCollect::class])
class CMCameraActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun theCamerasPhotosAreListedAndSelectAllCountsThem() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val card = tmp.newFolder("card")
        listOf("IMG_0001.JPG", "IMG_0002.JPG").forEach { name ->
            val shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            File(card, name).outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val camera = CameraUsbShadow.plugIn(app, card)
        RemoteDeviceService().init(app, StartupRequest(isMainProcess = true, isDebug = false, versionName = "1", versionCode = 1))
        waitFor { RemoteDeviceManager.currentDevice().isConnectWorking() }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.camera(host, "order-camera")
        val activity = Robolectric.buildActivity(CMCameraActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("相机照片", activity.findViewById<android.widget.TextView>(R.id.cm_tb_title).text.toString())
        waitFor { activity.viewModel.dataListManager?.count == 2 }
        assertEquals(2, activity.viewModel.dataListManager?.count)

        activity.presenter.clickALLSelected()
        ShadowLooper.idleMainLooper()
        assertEquals("确定（2）", activity.findViewById<android.widget.TextView>(R.id.camera_bottom_right_bottom).text.toString())
        assertEquals("取消全选", activity.viewModel.action.value)
    }
}
