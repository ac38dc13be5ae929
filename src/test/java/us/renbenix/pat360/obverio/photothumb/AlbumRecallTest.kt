package us.renbenix.pat360.obverio.photothumb

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.storedPhotos
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorActivity
import us.renbenix.pat360.obverio.photoselector.CMPhotoSelectorFragment
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * Recall all, tried as a new user: the app's login, the main page's NavigationModule.navigateToAlbum, two photos
 * shot on the tethered camera and sent with "upload all" (the album's default post-processing source, filters, is
 * the live album's); under "uploaded", "recall all" takes them back from the cloud album and cancels their uploads.
 */
class AlbumRecallTest : AlbumPageTest() {
    @Test
    fun recallAllTakesTheUploadedPhotosBackAndCancelsTheirUploads() {
        val camera = CameraUsbShadow.plugIn(app, tmp.newFolder("card"))
        val (orderId, page) = openAlbum("13955552222")
        val activity = page.get()
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        val right = activity.requireViewById<TextView>(R.id.btn_right)
        waitFor { RemoteDeviceManager.isConnected() }
        camera.shoot(jpeg("DSC_0001.JPG", Color.RED))
        camera.shoot(jpeg("DSC_0002.JPG", Color.GREEN))
        waitFor { activity.requireViewById<RecyclerView>(R.id.rv_photo_gird).adapter?.itemCount == 2 }
        tap(bar, "已拍摄")
        tap(bar, "未上传")
        waitFor { right.text.toString() == "全部上传" }
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { server.photos[orderId]?.size == 2 && storedPhotos(orderId).all { it.uploadStateJpgLive == CMPhoto.UploadState.OK } }
        assertEquals(2, server.photos[orderId]?.size)

        tap(bar, "未上传")
        tap(bar, "已上传")
        waitFor { right.text.toString() == "全部撤回" && right.visibility == View.VISIBLE }
        val middle = activity.requireViewById<TextView>(R.id.btn_middle)
        assertEquals("全部替换", middle.text.toString())

        // The photo page's batch apply puts its filter on both uploaded photos again: they are to be replaced.
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val photoPage = Robolectric.buildActivity(CMPhotoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor { photoPage.get().viewModel.currentPhoto.value != null }
        photoPage.get().binding.filterBatApply.performClick()
        val selector = Robolectric.buildActivity(CMPhotoSelectorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val selectorPage = selector.supportFragmentManager.findFragmentById(us.renbenix.pat360.obverio.R.id.fragment_container) as CMPhotoSelectorFragment
        waitFor { selectorPage.binding.photos.findViewHolderForAdapterPosition(1) != null }
        (0..1).forEach { selectorPage.binding.photos.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        selectorPage.binding.btnBatAction.performClick()
        selector.dialog("photo_selector_dialog").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { storedPhotos(orderId).all { it.isReplaceUpload() } }
        photoPage.pause().stop().destroy()
        // Back on the album, which shows all its photos again: the user chooses "uploaded" once more.
        tap(bar, "已拍摄")
        tap(bar, "已上传")
        waitFor { middle.isShown }
        middle.performClick()
        activity.dialog("upload_all").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { storedPhotos(orderId).none { it.isReplaceUpload() || it.uploadStateJpgLive != CMPhoto.UploadState.OK } }
        assertTrue(storedPhotos(orderId).none { it.isReplaceUpload() || it.uploadStateJpgLive != CMPhoto.UploadState.OK })
        waitFor { right.isShown && composeRoots(bar).any { it.semanticsOwner.rootSemanticsNode.find("已上传(2)") != null } }
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
        draw(activity, "album-recall.png")
        right.performClick()
        activity.dialog("revert_all").findViewById<View>(us.renbenix.cm.wdiget.v7.R.id.universal_right_button).performClick()
        waitFor { server.photos[orderId].isNullOrEmpty() && storedPhotos(orderId).all { it.isCanceledLive() } }
        assertTrue(server.photos[orderId]!!.isEmpty())
        storedPhotos(orderId).forEach {
            assertEquals(CMPhoto.UploadState.NOPE, it.uploadStateJpgLive)
            assertTrue(it.isCanceledLive())
        }
        assertEquals(2, storedPhotos(orderId).size)
        page.pause().stop().destroy()
    }
}
