package app.fentario

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.aisdk.AISDKDefine
import us.renbenix.aisdk.tools.AIToolDemo
import us.renbenix.androidsdk.PGColorBuffer

/** AI toning hands the rendered image to the AI engine through FentaRioRequest.aiImage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class FentaRioRequestTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun renderedBufferBecomesPackedArgbImageOfItsSize() {
        val buffer = PGColorBuffer(IntArray(7 * 3) { 0xFF102030.toInt() }, 7, 3)
        val image = FentaRioRequest(context, "p", "bin", buffer).aiImage
        assertEquals(AISDKDefine.AIColorFormat.COL_ARGB, image.format())
        assertEquals(7, image.width())
        assertEquals(3, image.height())
        assertEquals(7 * 4, image.bytesPerRow)
        assertTrue(image.isValid)
    }

    @Test
    fun bitmapKeepsItsOwnStrideAndIsReadAsRgba() {
        val bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888)
        val image = FentaRioRequest(context, "p", "bin", bitmap).aiImage
        assertEquals(AISDKDefine.AIColorFormat.COL_RGBA, image.format())
        assertEquals(bitmap.rowBytes, image.bytesPerRow)
        assertEquals(5 * 3 * 4, image.length())
    }

    @Test
    fun aiToolsLabelABitmapAsRgbaAndGiveItsConfigBack() {
        val tools = AIToolDemo()
        val format = tools.getBitmapConfigToColorFormat(Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888))
        assertEquals(AISDKDefine.AIColorFormat.COL_RGBA, format)
        assertEquals(Bitmap.Config.ARGB_8888, tools.getColorFormatToBitmapConfig(format))
    }

    @Test(expected = IllegalArgumentException::class)
    fun otherImageTypesAreRefusedWhenFirstRead() {
        val request = FentaRioRequest(context, "p", "bin", "not an image")
        request.aiImage
    }
}
