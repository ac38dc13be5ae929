package us.renbenix.pat360.obverio.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.aiclient.ShadowAIClient
import testutil.openTheFirstOfTwoPhotos
import testutil.runFor
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The photo page as a new user reaches it (testutil.openTheFirstOfTwoPhotos): the tapped photo draws, and a swipe
 * to the second photo puts it in the title, the position and the store's workspace photo that the page's actions use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoPageSwipeTest {
    private val server = CMApiServer().start()
    private val pages = ArrayList<ActivityController<*>>()

    @After fun tearDown() {
        pages.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runCatching { server.stop() }
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    @Test fun theTappedPhotoDrawsAndASwipeShowsAndActsOnTheNext() {
        val page = openTheFirstOfTwoPhotos(server, "13944447771", pages)
        val list = page.binding.photoList
        fun photoView() = (list.findViewHolderForAdapterPosition(0) as? CMPhotoBrowserPagingAdapter.PhotoViewHolder)?.getBinding()?.photoView
        waitFor { photoView()?.drawable is BitmapDrawable }
        runFor(500)
        val root = page.window.decorView
        val png = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        File("target/photo-page.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val at = IntArray(2).also { photoView()!!.getLocationInWindow(it) }
        assertEquals(200f, Color.red(png.getPixel(at[0] + photoView()!!.width / 2, at[1] + photoView()!!.height / 2)).toFloat(), 12f) // IMG_3001's red
        assertEquals("IMG_3001.JPG", page.binding.topBar.vb.titleText.text.toString())

        list.smoothScrollToPosition(1)
        runFor(2000)
        waitFor { page.viewModel.currentPhoto.value?.name == "IMG_3002.JPG" }
        assertEquals("IMG_3002.JPG", page.binding.topBar.vb.titleText.text.toString())
        assertEquals("2/2", page.bottomBinding.photoPosition.text.toString())
        assertEquals("IMG_3002.JPG", CMStore.currentScope().workspaceState.bo?.name)
    }
}
