package us.renbenix.pat360.obverio.ai.settings

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import com.didi.drouter.api.DRouter
import com.renbenix.ui.widget.SeekBar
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
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.cloudai.R

/** A skin slider moved on the AI settings page (route /ai/settings) is kept for the order and shown again when the page reopens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMAiActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        FwApp.sApp = app
        DRouter.init(app)
    }

    private fun open(orderId: String): CMAiActivity {
        CMRouter.routeFor("/ai/settings").putExtra("orderId", orderId).start()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CMAiActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(CMAiActivity::class.java, intent).setup().get()
    }

    private fun touch(bar: SeekBar, action: Int, fraction: Float) {
        val x = bar.paddingLeft + fraction * (bar.width - bar.paddingLeft - bar.paddingRight)
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.height / 2f, 0))
    }

    @Test fun aMovedSkinSliderIsKeptForTheOrder() {
        val page = open("o42")
        val white = page.findViewById<SeekBar>(R.id.ai_white_seek_view)
        touch(white, MotionEvent.ACTION_DOWN, 0f)
        touch(white, MotionEvent.ACTION_MOVE, 0.6f)
        touch(white, MotionEvent.ACTION_UP, 0.6f)
        ShadowLooper.idleMainLooper()
        assertEquals(6, page.viewModel.whiteValue().value)

        val again = open("o42")
        ShadowLooper.idleMainLooper()
        assertEquals(6, again.viewModel.whiteValue().value)
        assertEquals(6f, again.findViewById<SeekBar>(R.id.ai_white_seek_view).value)
        assertEquals(0f, open("o43").findViewById<SeekBar>(R.id.ai_white_seek_view).value)
    }
}
