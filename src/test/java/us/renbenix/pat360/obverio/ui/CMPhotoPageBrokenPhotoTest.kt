package us.renbenix.pat360.obverio.ui

import android.view.View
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
import testutil.storedPhotos
import testutil.waitFor
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * A broken photo on the photo page (testutil.openTheFirstOfTwoPhotos over FTP, the first shot cut off in its
 * transfer): the page's broken-photo prompt shows on it, and its delete removes it, the page moving to the other photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoPageBrokenPhotoTest {
    private val server = CMApiServer().start()
    private val pages = ArrayList<ActivityController<*>>()

    @After fun tearDown() {
        pages.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runCatching { server.stop() }
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    @Test fun aBrokenPhotoIsDeletedFromThePage() {
        val page = openTheFirstOfTwoPhotos(server, "13944447774", pages, overFtp = true)
        val orderId = CMStore.currentScope().orderId
        val prompt = page.supportFragmentManager.findFragmentById(R.id.photo_broken_container)!!.requireView()
        waitFor { prompt.findViewById<View>(R.id.btn_delete).isShown }
        prompt.findViewById<View>(R.id.btn_delete).performClick()
        waitFor { storedPhotos(orderId).size == 1 && page.viewModel.currentPhoto.value?.name == "IMG_3002.JPG" }
        assertEquals(listOf("IMG_3002.JPG"), storedPhotos(orderId).map { it.name })
        assertEquals("IMG_3002.JPG", page.viewModel.currentPhoto.value?.name)
    }
}
