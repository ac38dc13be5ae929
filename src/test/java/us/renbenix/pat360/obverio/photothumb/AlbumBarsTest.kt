package us.renbenix.pat360.obverio.photothumb

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import storagestub.LocalStorageServer
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

/**
 * The album page's bars, tried as a new user: the app's login, then the main page's
 * NavigationModule.navigateToAlbum, the photos shot on the tethered camera. "Upload all" sends the photos
 * shown under "not uploaded" to the storage stand-in; one sent while the storage refuses fails, and the tool bar's
 * filter then leaves only the not-uploaded photos, the status panel counts them, and the upload loop sends the failed
 * one once the storage takes it (one test: a second app start in the same sandbox gets no album from the API stand-in).
 */
class AlbumBarsTest : AlbumPageTest() {
    @Test
    fun theBottomBarSendsTheShownPhotosAndTheToolBarFiltersByUploadState() {
        val camera = CameraUsbShadow.plugIn(app, tmp.newFolder("card"))
        val (orderId, page) = openAlbum("13955551111")
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        val bar = activity.requireViewById<View>(R.id.compPhotoTopBar)
        val right = activity.requireViewById<TextView>(R.id.btn_right)
        waitFor { RemoteDeviceManager.isConnected() }
        camera.shoot(jpeg("DSC_0001.JPG", Color.RED))
        camera.shoot(jpeg("DSC_0002.JPG", Color.GREEN))
        waitFor { grid.adapter?.itemCount == 2 }

        // Under "not uploaded", "upload all" sends the two shown photos to the storage.
        tap(bar, "已拍摄")
        tap(bar, "未上传")
        waitFor { right.visibility == View.VISIBLE }
        assertEquals("全部上传", right.text.toString())
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        waitFor { stored() == 2 && liveStates(orderId) == listOf(CMPhoto.UploadState.OK, CMPhoto.UploadState.OK) }
        assertEquals(2, stored())
        assertEquals(2, server.photos[orderId]?.size)

        // A third shot goes up while the storage refuses (its disk is a file): its upload fails.
        val refusing = LocalStorageServer(tmp.newFile("full")).start()
        server.storageEndpoint = refusing.endpoint
        camera.shoot(jpeg("DSC_0003.JPG", Color.BLUE))
        waitFor { grid.adapter?.itemCount == 1 }
        // The filter leaves the one not uploaded; the panel counts the album's photos and the uploaded ones.
        assertEquals(1, grid.adapter?.itemCount)
        assertEquals(CMActionShowPhoto.UploadStatus.NOPE, CMStore.currentScope().rootHolder.getPhotoUploadStatus())
        val uploaded = activity.requireViewById<TextView>(R.id.uploaded_count)
        waitFor { uploaded.text.contains("2") && activity.requireViewById<TextView>(R.id.all_photo_count).text.contains("3") }
        assertTrue(uploaded.text.contains("2"))
        assertTrue(activity.requireViewById<TextView>(R.id.all_photo_count).text.contains("3"))
        draw(activity, "album-bars.png")
        right.performClick()
        tap(activity.dialog("UploadTypeSelectorDialog"), "提交")
        var states = liveStates(orderId)
        waitFor { liveStates(orderId).also { states = it }.contains(CMPhoto.UploadState.FAILED) }
        assertEquals(listOf(CMPhoto.UploadState.OK, CMPhoto.UploadState.OK, CMPhoto.UploadState.FAILED), states)
        assertEquals(2, stored())

        // "Uploading" offers "retry failed", but the upload loop (LivePhotoFactory) retries failed photos by itself:
        // once the storage takes uploads again the failed one is sent with no tap.
        tap(bar, "未上传")
        tap(bar, "上传中")
        waitFor { right.text.toString() == "重传失败" }
        server.storageEndpoint = storage.endpoint
        refusing.stop()
        waitFor { stored() == 3 }
        assertEquals(3, stored())
        page.pause().stop().destroy()
    }
}
