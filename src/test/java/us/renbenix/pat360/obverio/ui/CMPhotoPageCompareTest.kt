package us.renbenix.pat360.obverio.ui

import android.view.MotionEvent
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
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.R

/** The photo page's compare (testutil.openTheFirstOfTwoPhotos): pressed, it shows the original; let go, it hides it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoPageCompareTest {
    private val server = CMApiServer().start()
    private val pages = ArrayList<ActivityController<*>>()

    @After fun tearDown() {
        pages.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runCatching { server.stop() }
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    @Test fun compareShowsTheOriginalWhilePressed() {
        val page = openTheFirstOfTwoPhotos(server, "13944447773", pages)
        val compare = page.binding.compareOrg
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        waitFor { page.binding.mixWidget.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.binding.mixWidget.findViewById<View>(R.id.compare_imageview).visibility)
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor { page.binding.mixWidget.visibility != View.VISIBLE }
        assertEquals(View.INVISIBLE, page.binding.mixWidget.visibility)
    }
}
