package us.renbenix.pat360.obverio.photothumb

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.hardware.usb.UsbManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow

/**
 * The album page's camera banner and status panel, tried as a new user: the app's login, the main page's
 * NavigationModule.navigateToAlbum with no camera plugged in (the banner says so), then the tethered camera is plugged
 * in (the banner goes) and shoots two photos, which the panel's photo count and capture line show.
 */
class AlbumStatusPanelTest : AlbumPageTest() {
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theBannerShowsTheCameraLinkAndThePanelTheShots() {
        val (_, page) = openAlbum("13955552222")
        val activity = page.get()
        val banner = activity.requireViewById<View>(R.id.cameraStatus)
        waitFor { banner.visibility == View.VISIBLE && "相机未连接" in texts(banner) }
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(texts(banner).toString(), "相机未连接" in texts(banner))

        // The camera is plugged in: the system tells the app, which opens it, and the banner goes.
        val camera = CameraUsbShadow.plugIn(app, tmp.newFolder("card"))
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera.usbDevice))
        waitFor { banner.visibility == View.GONE }
        assertEquals(View.GONE, banner.visibility)
        camera.shoot(jpeg("DSC_0001.JPG", Color.RED))
        camera.shoot(jpeg("DSC_0002.JPG", Color.GREEN))
        val count = activity.requireViewById<TextView>(R.id.all_photo_count)
        val capture = activity.requireViewById<TextView>(R.id.ftpState)
        waitFor { count.text.contains("2") && capture.text.contains("DSC_0002") }
        assertEquals("已拍摄: 2 张", count.text.toString())
        assertEquals("ftp:DSC_0002.JPG", capture.text.toString())
        assertTrue("the capture line lies outside the panel", capture.getGlobalVisibleRect(Rect()))
        assertEquals("上传中: 0 张", activity.requireViewById<TextView>(R.id.uploading_count).text.toString())
        draw(activity, "album-status-panel.png")
        page.pause().stop().destroy()
    }
}
