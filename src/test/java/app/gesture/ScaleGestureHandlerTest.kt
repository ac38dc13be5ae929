package app.gesture

import android.view.MotionEvent
import android.view.View
import com.swmansion.gesturehandler.core.GestureHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The pinch recogniser (app/gesture): two fingers moving apart past the slop activate the handler; the scale
 * then counts from there, and lifting the fingers ends the gesture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScaleGestureHandlerTest {

    private fun event(action: Int, vararg xs: Float): MotionEvent {
        val props = Array(xs.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(xs.size) { i -> MotionEvent.PointerCoords().apply { x = xs[i]; y = 500f; pressure = 1f; size = 1f } }
        return MotionEvent.obtain(0L, time++, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private var time = 0L

    @Test
    fun `fingers moving apart activate the pinch and scale it`() {
        val handler = ScaleGestureHandler()
        handler.prepare(View(RuntimeEnvironment.getApplication()))
        fun feed(e: MotionEvent) = handler.handle(e, e)

        feed(event(MotionEvent.ACTION_DOWN, 100f))
        assertEquals(GestureHandler.STATE_BEGAN, handler.state)
        feed(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f))
        feed(event(MotionEvent.ACTION_MOVE, 100f, 500f))
        feed(event(MotionEvent.ACTION_MOVE, 100f, 900f))
        assertEquals(GestureHandler.STATE_ACTIVE, handler.state)
        feed(event(MotionEvent.ACTION_MOVE, 100f, 1700f))
        assertEquals(2.0, handler.scaleFactor, 0.01)
        feed(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 1700f))
        feed(event(MotionEvent.ACTION_UP, 100f))
        assertEquals(GestureHandler.STATE_END, handler.state)
    }
}
