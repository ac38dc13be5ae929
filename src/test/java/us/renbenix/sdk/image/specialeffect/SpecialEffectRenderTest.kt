package us.renbenix.sdk.image.specialeffect

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.aisdk.ShadowAIToolMat
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.rego.FXEditDefine
import us.renbenix.sdk.image.params.BoolParam
import us.renbenix.sdk.image.params.PGCenterPoint
import us.renbenix.sdk.image.params.PGImageParam
import us.renbenix.sdk.image.params.ParamInfo
import us.renbenix.sdk.image.params.RangeParamInt
import us.renbenix.sdk.image.params.RequiredParams
import us.renbenix.sdk.image.params.ShapeParamWithPath

/**
 * Special effects rendered off screen (and the special-effect step of the render service): an effect
 * saved as JSON is read back, its parameters are handed to the FX engine and the photo comes back drawn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [ShadowAIToolMat::class],
    instrumentedPackages = ["us.renbenix.aisdk.tools"]
)
class SpecialEffectRenderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FwApp.sApp = app
    }

    private fun range(key: String, value: Int) = PGImageParam(ParamInfo(key), RangeParamInt(key, value))

    private fun motionBlur(strength: Int) = PGSpecialEffect(
        key = "motion_blur",
        params = listOf(range("param_strength", strength), range("param_angle", 0), range("param_opacity", 100)),
        requiredParams = RequiredParams(BoolParam("param_enable_subject_protection", false))
    )

    /** Left half black, right half white. */
    private fun edge(): Bitmap {
        val w = 40
        val h = 10
        val px = IntArray(w * h) { if (it % w < w / 2) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun `a saved motion blur renders the photo blurred along its angle`() {
        val saved = motionBlur(50).toJsonStr()
        val effect = PGSpecialEffect.fromJson(saved)!!
        assertEquals(FXEditDefine.WorkflowType.BLUR_MOTION, effect.workFlowType)

        val src = edge()
        val out = OffScreenRender().render(SpecialEffectSdk.Req(bitmap = src, effect = effect, app = app))

        assertNotNull(out)
        assertEquals(src.width, out!!.width)
        assertEquals(src.height, out.height)
        val atEdge = Color.red(out.getPixel(20, 5))
        assertTrue("edge is smeared: $atEdge", atEdge in 1..254)
        assertEquals(Color.BLACK, out.getPixel(0, 5) or 0xFF000000.toInt())
        assertEquals(Color.WHITE, out.getPixel(39, 5) or 0xFF000000.toInt())
    }

    @Test
    fun `an effect with no photo to work on renders nothing`() {
        val out = OffScreenRender().render(SpecialEffectSdk.Req(effect = motionBlur(50), app = app))
        assertNull(out)
    }

    @Test
    fun `effect params are read back as the type their key names`() {
        val json = """{"key":"radial_blur","params":[
            {"info":{"name":"c"},"param":{"key":"param_blur_center","canvasW":1,"canvasH":1,"centerX":0.3,"centerY":0.6}},
            {"info":{"name":"s"},"param":{"key":"param_shape","path":"/b.png"}},
            {"info":{"name":"o"},"param":{"key":"param_opacity","currValue":70}}],
            "paramsCommon":[],"requiredParams":{"enableSP":{"key":"param_enable_subject_protection","enable":true}}}"""
        val effect = PGSpecialEffect.fromJson(json)!!
        val params = effect.params.map { it.param }
        assertTrue(params[0] is PGCenterPoint)
        assertEquals(0.3f, effect.pGCenterPoint!!.centerX)
        assertEquals("/b.png", (params[1] as ShapeParamWithPath).path)
        assertEquals(70, (params[2] as RangeParamInt).currValue)
        // A param without a key can't be told apart: the whole effect is refused.
        assertNull(PGSpecialEffect.fromJson("""{"key":"lens_blur","params":[{"info":{"name":"x"},"param":{"currValue":1}}]}"""))
    }

    @Test
    fun `the workflow follows the effect key`() {
        assertEquals(FXEditDefine.WorkflowType.DOUBLE_BLEND, PGSpecialEffect(key = "DOUBLE_EXPOSURE_SCREEN").workFlowType)
        assertEquals(FXEditDefine.WorkflowType.BG_Shadow, PGSpecialEffect(key = "background_shadow").workFlowType)
        assertEquals(FXEditDefine.WorkflowType.BLUR_BOKRH, PGSpecialEffect(key = "unknown").workFlowType)
        // An effect read from JSON that holds only its key.
        assertEquals(FXEditDefine.WorkflowType.BLUR_RADIAL, PGSpecialEffect.fromJson("""{"key":"radial_blur"}""")!!.workFlowType)
        assertTrue(PGSpecialEffect(key = "none").isEmptyEffect())
    }
}
