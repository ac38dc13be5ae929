package us.renbenix.pat360.obverio.photothumb

import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testutil.storedPhotos
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState

/**
 * The batch "cancel all" (under "uploading") and "retry" (一键重传, under "not uploaded"), tried as a new user: two shots
 * sent with "upload all" while the phone has no network stay queued (the upload loop waits for one); "cancel all"
 * takes them out of the queue, so none reaches the storage once the network is back, and "retry" sends them.
 */
class AlbumCancelAllTest : AlbumPageTest() {
    @Test
    fun cancelAllKeepsTheQueuedPhotosFromTheStorageAndRetrySendsThem() {
        val camera = CameraUsbShadow.plugIn(app, tmp.newFolder("card"))
        val (orderId, page) = openAlbum("13955552222")
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        val middle = activity.requireViewById<TextView>(R.id.btn_middle)
        waitFor { RemoteDeviceManager.isConnected() }
        camera.shoot(jpeg("DSC_0001.JPG", Color.RED))
        camera.shoot(jpeg("DSC_0002.JPG", Color.GREEN))
        waitFor { grid.adapter?.itemCount == 2 }

        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        tap(bar, "已拍摄")
        tap(bar, "未上传")
        activity.requireViewById<View>(R.id.btn_right).performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        tap(bar, "未上传")
        tap(bar, "上传中")
        waitFor { grid.adapter?.itemCount == 2 && middle.text.toString() == "全部取消" }
        assertEquals(listOf(UploadState.WAITING, UploadState.WAITING), liveStates(orderId))
        middle.performClick()
        val question = activity.dialog("cancel_all")
        // A user reads the question before confirming: the store refuses a bulk action that comes within 300 ms of the
        // last one ("upload all" here) and toasts 请勿疯狂点击 instead.
        Thread.sleep(300)
        question.findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { liveStates(orderId) == listOf(UploadState.NOPE, UploadState.NOPE) }
        assertEquals(listOf(true, true), storedPhotos(orderId).map { it.isCanceledLive() })
        network.setActiveNetworkInfo(online)
        val until = System.currentTimeMillis() + 10_000
        waitFor { System.currentTimeMillis() > until || stored() > 0 }
        assertEquals(0, stored())

        tap(bar, "上传中")
        tap(bar, "未上传")
        waitFor { middle.visibility == View.VISIBLE && middle.text.toString() == "一键重传" }
        draw(activity, "album-cancel-all.png")
        middle.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { stored() == 2 && liveStates(orderId) == listOf(UploadState.OK, UploadState.OK) }
        assertEquals(listOf(UploadState.OK, UploadState.OK), liveStates(orderId))
        page.pause().stop().destroy()
    }
}
