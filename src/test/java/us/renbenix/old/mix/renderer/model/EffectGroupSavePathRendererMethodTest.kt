package us.renbenix.old.mix.renderer.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.effect.pipeline.EffectPipeline
import app.renderer.RenderCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.model.entity.type.Sharpen
import us.renbenix.mix.renderer.EffectGroupRenderer
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The mix filter's save render (the photo maker's mix step): a photo file goes through the effect pipeline on
 * the render SDK's thread and the result is written as a JPEG at the save path, scaled to the asked length.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class EffectGroupSavePathRendererMethodTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sdk = SDKManager(context).also { it.init() }
    private val dir = File(context.cacheDir, "mixsave").apply { mkdirs() }

    @After
    fun tearDown() = sdk.destroy()

    private fun photo(name: String, w: Int, h: Int) = File(dir, name).also { f ->
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Renders path to savePath through a sharpen pipeline; true on success, false on fail, null when no answer came. */
    private fun render(path: String, savePath: String, maxLength: Int): Boolean? {
        val done = CountDownLatch(1)
        var result: Boolean? = null
        val method = EffectGroupSavePathRendererMethod().apply {
            setFilterKey(path)
            setSavePath(savePath)
            setMaxLength(maxLength)
            setEffectModelArray(EffectPipeline.fromEffectList(listOf(Sharpen())))
            setRenderCallback(object : RenderCallback {
                override fun fail() {
                    result = false
                    done.countDown()
                }

                override fun success(bitmap: Bitmap?) {
                    result = true
                    done.countDown()
                }
            })
        }
        sdk.renderAction(method)
        done.await(5, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun `a photo is rendered through the pipeline and saved as a JPEG of the asked length`() {
        val src = photo("in.jpg", 40, 30)
        val out = File(dir, "out/made.jpg")

        assertEquals(true, render(src.path, out.path, 20))

        assertTrue(out.isFile)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(out.path, bounds)
        assertEquals(20, bounds.outWidth)
        assertEquals(15, bounds.outHeight)
    }

    @Test
    fun `another photo of the same size gets its own clarity mask`() {
        fun mask(color: Int) = EffectGroupRendererMethod().apply {
            setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
        }.clarityMask
        assertNotSame(mask(Color.BLUE), mask(Color.RED))
    }

    @Test
    fun `the renderer it builds on gives another photo of the same size its own clarity mask`() {
        fun mask(color: Int) = EffectGroupRenderer().apply {
            setInputBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
        }.clarityMask2
        val blue = mask(Color.BLUE)
        val red = mask(Color.RED)
        assertNotSame(blue, red)
        // the save render still takes the mask the preview made last
        assertSame(red, EffectGroupSavePathRendererMethod().clarityMask2)
    }
}
