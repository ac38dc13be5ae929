package us.renbenix.old.mix.modules.beauty

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.old.mix.effects.model.entity.CompositeEffect

/**
 * The old editor's pack list: moving an effect reorders its rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeautyPackAdapterNewTest {

    private fun row(key: String) = BeautyCompositeAdapter.EffectSecondBean().apply {
        type = 1
        this.key = key
        effect = CompositeEffect().apply { this.key = key }
    }

    @Test
    fun moveReordersTheEffects() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = BeautyPackAdapterNew(activity)
        adapter.mData.clear()
        adapter.mData.addAll(listOf(row("a"), row("b"), row("c")))

        adapter.move("a", "c")

        assertEquals(listOf("b", "c", "a"), adapter.mData.map { (it as BeautyCompositeAdapter.EffectSecondBean).key })
    }
}
