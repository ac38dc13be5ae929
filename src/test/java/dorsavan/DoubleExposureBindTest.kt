package dorsavan

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.aisdk.ShadowAIToolMat
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.specialeffect.de.SpecialEffectViewModel
import us.renbenix.sdk.image.params.PGSize

/**
 * The double exposure editor's preview: once the texture view has its surface, the editor's view model (on the
 * first double exposure preset, lighten) builds the FX engine on it, loads the photo, enters the effect's workflow
 * and lays the second photo over it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [ShadowAIToolMat::class],
    instrumentedPackages = ["us.renbenix.aisdk.tools"]
)
class DoubleExposureBindTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FwApp.sApp = app
    }

    private fun photo(name: String, color: Int): String {
        val file = tmp.newFile(name)
        val bitmap = Bitmap.createBitmap(IntArray(20 * 10) { color }, 20, 10, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun `the surface brings up the effect with the second photo laid over the first`() {
        val vm = SpecialEffectViewModel(app)
        val view = TextureView(app)
        view.bind(vm, photo("a.png", Color.RED), photo("b.png", Color.BLUE), vm.cacheSize)

        view.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 20, 10)
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (vm.readyState.bo && System.currentTimeMillis() < deadline)

        assertFalse(vm.readyState.bo)
        val sdk = vm.effect
        assertNotNull(sdk)
        val frame = sdk!!.renderToBitmap(PGSize.of(20, 10))
        assertNotNull(frame)
        val px = frame!!.getPixel(10, 5)
        // Lighten keeps the brighter channel of each photo: red from the first, blue from the second.
        assertEquals(255, Color.red(px))
        assertEquals(255, Color.blue(px))
    }
}
