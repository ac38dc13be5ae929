package us.renbenix.mix.modules.beauty

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import standin.aiclient.ShadowAIClient
import testutil.startTheApp
import testutil.stopTheApp
import testutil.waitFor
import us.renbenix.pat360.obverio.mix.R
import java.io.File

/**
 * F1 on a fresh install: after the app's start has installed the effect data it ships, the full editor (opened as
 * CMLaunchManager.enterEdit opens it) lists the preset packs of the installed composite packs in its filter list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeautyFilterListTest {
    @After
    fun tearDown() = stopTheApp()

    @Test
    fun `the editor lists the filter packs the start installed`() {
        startTheApp()
        val app = RuntimeEnvironment.getApplication()
        for (dir in listOf(Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null))) ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000)
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = Robolectric.buildActivity(BeautyActivity::class.java,
            Intent(app, BeautyActivity::class.java).putExtra("photo_id", 7L).putExtra("photo_path", photo.path).putExtra("photo_mix_key", "")
                .putExtra("save_photo_path", File(app.cacheDir, "saved.jpg").path)).setup().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.main_bottom_composites)?.adapter?.itemCount == 4 }

        val list = activity.findViewById<RecyclerView>(R.id.main_bottom_composites)
        val packs = (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 200)
            val holder = list.findViewHolderForAdapterPosition(position) as BeautyEffectAdapter.ItemHolder
            (holder.item as BeautyEffectAdapter.PackItem).pack.packKey
        }
        assertEquals(setOf("builtin", "type_cm", "type_jp", "type_bw"), packs.toSet())

        val decor = activity.window.decorView
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(shot))
        File("target").mkdirs()
        File("target/editor-filters.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
