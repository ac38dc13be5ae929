package us.renbenix.mix.effects.model

import android.content.Context
import app.bitmap.FilterOrderConfig
import app.synchronization.FilterOrderStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.effects.model.entity.Effect
import standin.aiclient.ShadowAIClient
import testutil.startTheApp
import testutil.stopTheApp

/**
 * The editor's filter presets: a preset saved from the editor is listed, renamed and deleted through
 * EffectModel over effect.db, temporary saves are swept at start, and the synced filter order sorts and
 * hides the presets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
class EffectModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val model = EffectModel.getInstance()
    private var inUse = listOf<String>()
    private val run = System.nanoTime().toString()

    @Before
    fun setUp() {
        // The effect store as a fresh install's start leaves it; this test hands the start's sweep its in-use keys.
        startTheApp()
        model.setUsingKeySelector { inUse }
        model.forceInit(app)
    }

    @After
    fun tearDown() = stopTheApp()

    private fun preset(name: String, packKey: String = "mine", key: String = "$run-$name") =
        CompositeEffect().apply { this.key = key; this.name = name; this.packKey = packKey }

    private fun listed() = model.compositeEffectList.filter { it.key.startsWith(run) }

    @Test
    fun `a saved preset is listed, renamed and deleted`() {
        val saved = preset("Warm")
        assertTrue(model.save(saved, null))
        assertEquals(listOf("Warm"), listed().map { it.name })

        assertTrue(model.rename(saved, "Warm skin"))
        assertFalse(model.rename(saved, "Warm skin"))
        assertEquals("Warm skin", model.selectCompositeEffect(saved.key).name)

        model.remove(listed().single())
        assertTrue(listed().isEmpty())
        assertNull(model.selectCompositeEffect(saved.key))
    }

    @Test
    fun `a restored preset updates an installed one without renaming it, and reinstalls a deleted one`() {
        val first = preset("Film")
        assertTrue(model.saveForSql(first))
        assertFalse(model.saveForSql(preset("Film 2", key = first.key)))
        assertEquals("Film", model.selectCompositeEffect(first.key).name)

        assertTrue(model.removeForSql(first))
        assertNull(model.selectCompositeEffect(first.key))
        assertTrue(model.saveForSql(preset("Film 3", key = first.key)))
        assertEquals("Film 3", model.selectCompositeEffect(first.key).name)
    }

    @Test
    fun `temporary saves stay out of the list and only those still in use survive a restart`() {
        val kept = preset("kept", packKey = "mineTemp")
        val dropped = preset("dropped", packKey = "mineTemp")
        model.save(kept, null)
        model.save(dropped, null)
        model.invalidEffectDict(true)
        assertTrue(listed().isEmpty())

        inUse = listOf(kept.key)
        model.forceInit(app)

        assertNotNull(model.selectCompositeEffect(kept.key))
        assertNull(model.selectCompositeEffect(dropped.key))
    }

    @Test
    fun `the synced filter order sorts and hides presets, and is rebuilt from the presets when missing`() {
        val a = preset("A")
        val b = preset("B")
        model.save(a, null)
        model.save(b, null)

        assertFalse(FilterOrderStore.hasCacheFile())
        val rebuilt = FilterOrderStore.loadOrders().filter { it.filterKey.startsWith(run) }
        assertEquals(setOf(a.key, b.key), rebuilt.map { it.filterKey }.toSet())
        assertTrue(rebuilt.all { it.visible && !it.system })

        app.openFileOutput(FilterOrderConfig.ORDER_JSON_KEY, Context.MODE_PRIVATE).writer().use {
            it.write("""[{"filterKey":"${b.key}","invisible":1},{"filterKey":"${a.key}","invisible":0}]""")
        }
        val presets = model.getEffectTypeList(Effect.Type.Composite).single().compositeEffects
            .filter { it.key.startsWith(run) }.sorted()

        assertEquals(listOf(b.key, a.key), presets.map { it.key })
        assertEquals(listOf(false, true), presets.map { it.mIsVisible })
    }

    @Test
    fun `a favourite preset is still a favourite after a restart`() {
        val liked = preset("Liked")
        assertTrue(model.save(liked, null))
        assertTrue(model.addFavoriteEffect(liked.key))

        model.forceInit(app)

        assertTrue(model.effectFavoriteList.contains(liked.key))
        assertTrue(listed().single().isFavorite)
    }
}
