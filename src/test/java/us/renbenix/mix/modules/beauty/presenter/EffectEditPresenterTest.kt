package us.renbenix.mix.modules.beauty.presenter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.effects.model.entity.Effect
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem
import us.renbenix.mix.effects.model.entity.type.Sharpen
import us.renbenix.pat360.basemodule.FwApp

/**
 * The photo page's adjust panels: the presenter holds the photo's mix effect as render pipelines; a slider
 * moved on an adjust item reaches the pipeline of its type and the effect built back from the pipelines.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EffectEditPresenterTest {

    @Test
    fun `a slider value reaches the type's pipeline and the effect built back`() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val presenter = EffectEditPresenter()
        presenter.loadCompositeEffectShared(app, CompositeEffect().apply { key = "photo-mix" })
        presenter.resetEffectType(Effect.Type.Sharpen)
        val handle = presenter.resolveParam(EffectSelection().apply {
            type = Effect.Type.Sharpen
            effectKey = "Sharpen"
            itemName = Sharpen.PARAM_KEY_SHARPENESS
            itemKey = Sharpen.EFFECT_KEY_FAST_SHARPEN
        })

        presenter.setParamValue(handle, 0.4f)

        val built = presenter.buildCompositeEffect()
        assertEquals("photo-mix", built.key)
        val item = built.effectList.single().getParamItem(Sharpen.PARAM_KEY_SHARPENESS, Sharpen.EFFECT_KEY_FAST_SHARPEN)
        assertEquals(0.4f, (item as ParamFloatItem).value, 0f)
    }
}
