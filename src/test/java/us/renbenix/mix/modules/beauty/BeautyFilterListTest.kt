package us.renbenix.mix.modules.beauty

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import standin.aiclient.ShadowAIClient
import testutil.startTheApp
import testutil.stopTheApp
import testutil.waitFor
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.pat360.obverio.mix.R
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The full editor on a fresh install: after the app's start has installed the effect data it ships, the full editor (opened as
 * CMLaunchManager.enterEdit opens it) lists the preset packs of the installed composite packs in its filter list; one of
 * their presets is applied from the list and the photo saved with it. The Adjust menu's slider shows whole in the bottom
 * panel, and a tap on it sets its item's value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeautyFilterListTest {
    @After
    fun tearDown() = stopTheApp()

    @Test
    fun `the editor lists the installed packs, applies a preset and keeps it`() {
        startTheApp()
        val app = RuntimeEnvironment.getApplication()
        for (dir in listOf(Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null))) ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000)
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = Robolectric.buildActivity(BeautyActivity::class.java,
            Intent(app, BeautyActivity::class.java).putExtra("photo_id", 7L).putExtra("photo_path", photo.path).putExtra("photo_mix_key", "")
                .putExtra("save_photo_path", File(app.cacheDir, "saved.jpg").path)).setup().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.main_bottom_composites)?.adapter?.itemCount == 4 }

        val list = activity.findViewById<RecyclerView>(R.id.main_bottom_composites)!!
        val adapter = list.adapter as BeautyEffectAdapter
        fun holderAt(position: Int): BeautyEffectAdapter.ItemHolder {
            list.scrollToPosition(position)
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position) as BeautyEffectAdapter.ItemHolder
        }
        val packs = (0 until adapter.itemCount).map { (holderAt(it).item as BeautyEffectAdapter.PackItem).pack.packKey }
        assertEquals(setOf("builtin", "type_cm", "type_jp", "type_bw"), packs.toSet())

        // a tap on a pack opens its presets, a tap on the first applies it (its preview is rendered), Apply saves the photo
        tap(holderAt(packs.indexOf("type_cm")).itemView)
        waitFor { adapter.itemCount > 4 }
        val preset = holderAt(packs.indexOf("type_cm") + 1)
        val presetItem = preset.item as BeautyEffectAdapter.EffectItem
        tap(preset.itemView)
        waitFor { adapter.selectedEffect == presetItem }
        assertEquals(presetItem, adapter.selectedEffect)
        val icon = (preset.itemView as CompositeItemView).iconView
        waitFor { icon.drawable != null }
        assertTrue(icon.width > 0 && icon.drawable != null)
        val decor = activity.window.decorView
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(shot))
        File("target").mkdirs()
        File("target/editor-filters.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the Adjust menu shows its items and, under them, the first one's slider whole inside the bottom panel; a tap on it sets the value
        val adjust = ArrayList<View>().also { decor.findViewsWithText(it, activity.getString(R.string.edit_adjustment_title), View.FIND_VIEWS_WITH_TEXT) }
        tap(adjust.first())
        val slider = activity.findViewById<View>(R.id.item_seek_bar)!!
        waitFor { slider.isShown }
        val panel = activity.findViewById<View>(R.id.bottom_control)!!
        fun bounds(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        assertTrue(slider.width > 0 && bounds(panel).contains(bounds(slider)))
        tap(slider, 0.75f)
        assertNotEquals("0", activity.findViewById<TextView>(R.id.item_val).text.toString())
        decor.draw(Canvas(shot))
        File("target/editor-adjust.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the check box beside Apply (new photos take the filter too) says so
        assertTrue(activity.findViewById<TextView>(R.id.mix_apply_adjust_save_filter_cb)!!.run { isShown && text.isNotEmpty() })
        activity.findViewById<View>(R.id.mix_apply_adjust)!!.performClick()
        waitFor { activity.isFinishing }
        assertTrue(File(app.cacheDir, "saved.jpg").isFile)
        val result = shadowOf(activity).resultIntent
        // a preset marks the filter menu, so Apply keeps it among the user's filters and hands back that filter's key
        val kept = EffectModel.getInstance().selectCompositeEffect(result.getStringExtra("filter_key"))
        assertEquals(presetItem.effect.obtainTempName(), kept.name)
        assertEquals("mine", kept.packKey)
        assertEquals(7L, result.getLongExtra("photo_id", 0))
    }

    private fun tap(view: View, across: Float = 0.5f) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width * across, at[1] + view.height / 2f, 0))
        }
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout().toLong(), TimeUnit.MILLISECONDS)
    }
}
