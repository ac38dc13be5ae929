package app.effects.bridge

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.effect.pipeline.EffectPipeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.type.Sharpen
import standin.aiclient.ShadowAIClient
import testutil.startTheApp
import testutil.stopTheApp
import java.io.File

/**
 * Installing a shared preset (the filter restore's EffectSaver service): the preset's JSON and icon
 * become one of the user's own filters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
class EffectImporterTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        startTheApp()
    }

    @After
    fun tearDown() = stopTheApp()

    @Test
    fun `an imported shared preset is one of the user's own filters`() {
        val name = "Shared ${System.nanoTime()}"
        val shared = EffectPipeline.toCompositeEffect(EffectPipeline.fromEffectList(listOf(Sharpen()))).apply {
            key = "shared_key"
            this.name = name
        }
        val icon = File(app.cacheDir, "icon.png").also { f ->
            val bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        EffectImporter().importEffect(shared.toString(false), icon.path)

        val end = System.currentTimeMillis() + 5000
        var mine = emptyList<String>()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            mine = EffectModel.getInstance().compositeEffectList.filter { it.packKey == "mine" }.map { it.name }
            if (name in mine) break
            Thread.sleep(20)
        }
        assertEquals(listOf(name), mine.filter { it == name })
    }
}
