package us.renbenix.mix.modules.saveshare

import android.app.Activity
import android.os.Looper
import app.effect.pipeline.EffectPipeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.effects.model.entity.type.Sharpen
import standin.aiclient.ShadowAIClient
import testutil.startTheApp
import testutil.stopTheApp

/**
 * The editor's apply (BeautyController): the fine-tuned effect is saved as one of the user's own
 * filters under its "_微调" name, and its key comes back to the editor, which then saves the photo with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
class SaveShareLogicTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        startTheApp()
    }

    @After
    fun tearDown() = stopTheApp()

    @Test
    fun `the edited effect is kept as the user's own filter and its key handed back`() {
        val effect = CompositeEffect().apply { name = "Warm ${System.nanoTime()}" }
        var savedKey: String? = null
        val logic = SaveShareLogic(activity)
        logic.setRenderParams(EffectPipeline.fromEffectList(listOf(Sharpen())), null, "", "root", 0)
        logic.setSaveCallback(object : SaveShareLogic.SaveCallback {
            override fun onFail() {}
            override fun onSuccess(effectConfig: String) { savedKey = effectConfig }
        })
        logic.saveEffect(effect, false, true)
        val end = System.currentTimeMillis() + 5000
        while (savedKey == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val saved = EffectModel.getInstance().selectCompositeEffect(savedKey)
        assertEquals(effect.obtainTempName(), saved.name)
        assertEquals("mine", saved.packKey)
    }
}
