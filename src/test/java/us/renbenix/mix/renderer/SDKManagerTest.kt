package us.renbenix.mix.renderer

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.androidsdk.PGGLSurfaceView
import us.renbenix.androidsdk.PGRendererMethod
import us.renbenix.mix.effects.model.EffectFactory
import us.renbenix.mix.effects.model.entity.type.Sharpen
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The editor's render engine holder: SDKManager builds the render SDK, hands render actions to its
 * render thread, and starts over after destroy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class SDKManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val managers = mutableListOf<SDKManager>()

    private fun manager(surface: PGGLSurfaceView? = null) = SDKManager(context, surface).also { managers += it }

    @After
    fun tearDown() = managers.forEach { it.destroy() }

    /** Queues one action and waits for the render thread to run it; false when it never ran. */
    private fun SDKManager.render(block: PGRendererMethod.() -> Unit): Boolean {
        val done = CountDownLatch(1)
        renderAction(object : PGRendererMethod() {
            override fun rendererAction() {
                block()
                done.countDown()
            }
        })
        return done.await(5, TimeUnit.SECONDS)
    }

    @Test
    fun `renders a photo with an effect's GPU command on the render thread`() {
        val sdk = manager()
        sdk.init()
        val photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        var thread: Thread? = null
        var pointer = 0L
        var width = 0
        var height = 0

        val ran = sdk.render {
            thread = Thread.currentThread()
            pointer = rendererPointer
            setImageFromBitmap(0, photo)
            setEffect(EffectFactory.getGPUCmd(Sharpen()))
            make()
            width = makedImage2BufferWidth
            height = makedImage2BufferHeight
        }

        assertTrue(ran)
        assertNotEquals(Thread.currentThread(), thread)
        assertNotEquals(0L, pointer)
        assertEquals(6, width)
        assertEquals(4, height)
    }

    @Test
    fun `after destroy actions are dropped until init builds a fresh SDK`() {
        val sdk = manager()
        sdk.init()
        var first = 0L
        assertTrue(sdk.render { first = rendererPointer })

        sdk.destroy()
        assertFalse(sdk.render { })

        sdk.init()
        var second = 0L
        assertTrue(sdk.render { second = rendererPointer })
        assertNotEquals(first, second)
    }

    @Test
    fun `a bound surface resumes on init, an attached one at once, and pausing lets it go`() {
        val bound = PGGLSurfaceView(context)
        val sdk = manager(null)
        sdk.bindSurfaceView(bound)
        assertFalse(bound.isResumed)
        assertFalse(sdk.isRunning)

        sdk.init()
        assertTrue(bound.isResumed)
        assertTrue(sdk.isRunning)

        sdk.pauseSurface()
        assertFalse(bound.isResumed)
        assertFalse(sdk.isRunning)
        assertEquals(null, sdk.getSurfaceView())

        val attached = PGGLSurfaceView(context)
        sdk.attachSurfaceView(attached)
        assertTrue(attached.isResumed)
        assertTrue(sdk.isRunning)

        sdk.destroy()
        assertFalse(attached.isResumed)
        assertFalse(sdk.isRunning)
    }
}
