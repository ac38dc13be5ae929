package us.renbenix.old.mix.modules.beauty

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testutil.waitFor
import us.renbenix.old.mix.effects.model.entity.CompositeEffect
import java.io.File

/**
 * The old editor's pack list: moving an effect reorders its rows, and a recycled row shows only its own icon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeautyPackAdapterNewTest {

    private fun row(key: String, icon: String = "") = BeautyCompositeAdapter.EffectSecondBean().apply {
        type = 1
        this.key = key
        effect = CompositeEffect().apply { this.key = key; this.icon = icon }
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRecycledRowDropsTheIconLoadOfItsEarlierEffect() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val icon = File(activity.cacheDir, "a.png")
        icon.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val adapter = BeautyPackAdapterNew(activity)
        adapter.mData.clear()
        adapter.mData.addAll(listOf(row("a", icon.path), row("b", File(activity.cacheDir, "missing.png").path)))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0) as BeautyCompositeAdapter.BeautyCompositeSecondHolder

        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1) // the row is reused for "b" before "a"'s icon has come

        // Let a load of "a"'s icon run to its end, then the main thread take what it posted.
        var loaded = false
        Glide.with(activity.applicationContext).asBitmap().load(icon.path).skipMemoryCache(true).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) { loaded = true }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        waitFor { loaded }
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()

        assertNull(holder.view.iconView.drawable)
    }
}
