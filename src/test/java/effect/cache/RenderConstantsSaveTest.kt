package effect.cache

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import app.effect.pipeline.EffectPipeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.mix.effects.model.entity.type.Sharpen
import us.renbenix.mix.renderer.SDKManager
import java.io.File

/**
 * The editor's save step: the photo goes through the effect pipeline on the render SDK's thread into a
 * temp file, which is copied with its EXIF to the target path; the listener hears the path on the UI thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RenderConstantsSaveTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val sdk = SDKManager(activity.applicationContext).also { it.init() }
    private val dir = File(activity.cacheDir, "editsave").apply { mkdirs() }

    init {
        // the device has 400 MiB free where the editor saves
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null) ?: activity.filesDir, 100_000, 100_000, 100_000)
    }

    @After
    fun tearDown() = sdk.destroy()

    private fun photo(name: String) = File(dir, name).also { f ->
        val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Runs startSave and waits for the listener: the path on success, "error" on an error, null without answer. */
    private fun save(src: File, target: File, effects: Array<EffectPipeline>?): String? {
        var result: String? = null
        RenderConstants.startSave(activity, src.path, "", target.path, false, sdk, effects, object : RenderConstants.Listener {
            override fun onSuccess(path: String) {
                result = path
            }

            override fun onError() {
                result = "error"
            }
        })
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun `an edited photo is rendered and written to the target path`() {
        val src = photo("in.jpg")
        val target = File(dir, "edited.jpg")

        assertEquals(target.path, save(src, target, EffectPipeline.fromEffectList(listOf(Sharpen()))))

        assertTrue(target.isFile)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(target.path, bounds)
        assertTrue(bounds.outWidth > 0)
        assertEquals(bounds.outWidth * 3, bounds.outHeight * 4)
    }

    @Test
    fun `on a full device nothing renders and the listener hears an error`() {
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null) ?: activity.filesDir, 100_000, 1_000, 1_000)
        val target = File(dir, "full.jpg")

        assertEquals("error", save(photo("full-in.jpg"), target, EffectPipeline.fromEffectList(listOf(Sharpen()))))
        assertTrue(!target.exists())
    }

    @Test
    fun `without effects the source path comes back and nothing is written`() {
        val src = photo("plain.jpg")
        val target = File(dir, "untouched.jpg")

        assertEquals(src.path, save(src, target, emptyArray()))
        assertTrue(!target.exists())
    }
}
