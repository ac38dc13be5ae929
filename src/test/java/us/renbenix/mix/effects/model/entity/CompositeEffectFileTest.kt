package us.renbenix.mix.effects.model.entity

import app.crypto.AesCrypto
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.data.EffectDataManager
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem
import us.renbenix.mix.effects.model.entity.type.AdvanceBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.helper.CMMixHelper

/**
 * The editor's effect files: a preset is written encrypted and read back with its slider values and
 * tone curve; stored values are kept and missing ones come back at their defaults; a damaged file, or one
 * naming an unknown effect, gives no effect to apply or to sync, and an unknown key gives no effect to edit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CompositeEffectFileTest {
    private val curve = "<R>0=0,128=160,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B>"

    private fun written(): String {
        val base = AdvanceBase()
        (base.getParamItem(AdvanceBase.PARAM_KEY_CONTRAST, AdvanceBase.EFFECT_KEY_LIGHTZ_BASE) as ParamFloatItem).value = 30f
        (base.getParamItem(AdvanceBase.PARAM_KEY_CURVE, AdvanceBase.EFFECT_KEY_LIGHTZ_BASE) as ParamCurveItem).value = curve
        base.paramStr = base.param.toString()
        return CompositeEffect().apply { key = "warm"; name = "Warm"; addEffect(base) }.toString()
    }

    private fun CompositeEffect.item(key: String) =
        effectList.single().getParamItem(key, AdvanceBase.EFFECT_KEY_LIGHTZ_BASE)

    @Test
    fun `a written preset reads back with its sliders and curve, missing values at their defaults`() {
        val file = written()
        assertFalse(file.startsWith("{"))
        val read = CompositeEffect.loadFromJsonStr(file)
        assertEquals("warm", read.key)
        assertEquals(30f, (read.item(AdvanceBase.PARAM_KEY_CONTRAST) as ParamFloatItem).value, 0f)
        assertEquals(curve, (read.item(AdvanceBase.PARAM_KEY_CURVE) as ParamCurveItem).value)

        val plain = CompositeEffect.loadFromJsonStr(
            """{"key":"k","name":"n","effectList":[{"type":"AdvanceBase","key":"AdvanceBase","param":"{\"items\":{}}"}]}""")
        assertEquals(0f, (plain.item(AdvanceBase.PARAM_KEY_EXPOSURE) as ParamFloatItem).value, 0f)
        assertEquals(AdvanceBase.PARAM_CURVE_DEF_VALUE, (plain.item(AdvanceBase.PARAM_KEY_CURVE) as ParamCurveItem).value)
    }

    @Test
    fun `a damaged file or an unknown effect gives no effect to apply, sync or edit`() {
        val file = written()
        assertTrue(CompositeEffect.loadFromJsonStr(file.substring(0, file.length - 10)).effectList.isNullOrEmpty())

        val unknown = """{"key":"k","name":"n","effectList":[{"type":"NoSuchEffect","key":"NoSuchEffect"}]}"""
        assertNull(CompositeEffect.loadFromJsonStrForSynchronizaition(unknown))
        assertEquals(CMMixHelper.obtainNormalEffect().key, CompositeEffect.loadFromJsonStr(unknown).key)
        FwApp.sApp = RuntimeEnvironment.getApplication()
        EffectDataManager.getInstance().init(FwApp.sApp)
        assertNull(EffectDataManager.getInstance().getEffect("NoSuchEffect"))
    }

    @Test
    fun `a preset with an encrypted effect list reads back the same when its text is read again`() {
        val base = AdvanceBase()
        (base.getParamItem(AdvanceBase.PARAM_KEY_CONTRAST, AdvanceBase.EFFECT_KEY_LIGHTZ_BASE) as ParamFloatItem).value = 30f
        val list = JSONArray().put(JSONObject().put("type", "AdvanceBase").put("key", "AdvanceBase")
            .put("param", base.param.toString())).toString()
        val hex = AesCrypto.toHex(AesCrypto.encryptAes(list, AesCrypto.getDefaultKey()))

        val read = CompositeEffect.loadFromJsonStr("""{"key":"warm","name":"Warm","effectList":"$hex"}""")
        assertEquals(30f, (read.item(AdvanceBase.PARAM_KEY_CONTRAST) as ParamFloatItem).value, 0f)

        val again = CompositeEffect.loadFromJsonStr(read.jsonStr)
        assertEquals("warm", again.key)
        assertEquals(1, again.effectList?.size)
        assertEquals(30f, (again.item(AdvanceBase.PARAM_KEY_CONTRAST) as ParamFloatItem).value, 0f)
    }

    @Test
    fun `the none effect sorts before effects with an order`() {
        val none = CompositeEffect().apply { key = "Composite_Default_None"; order = 5 }
        val film = CompositeEffect().apply { key = "film"; order = 0 }
        assertEquals(listOf(none.key, film.key), listOf(film, none).sorted().map { it.key })
    }
}
