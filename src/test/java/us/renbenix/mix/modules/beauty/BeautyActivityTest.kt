package us.renbenix.mix.modules.beauty

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import testutil.waitFor
import us.renbenix.mix.modules.beauty.view.ComparePGGLSurfaceView
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.obverio.mix.R
import java.io.File

/**
 * The full editor (/v7/mix, opened as CMLaunchManager.enterEdit opens it): a photo opens and its first render
 * shows, and saving renders it to the save path and closes the editor with the filter key; a file that is no picture
 * ends in the load-failed dialog, whose OK closes the editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BeautyActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private val saved = File(app.cacheDir, "saved.jpg")

    private fun open(photo: File) = Robolectric.buildActivity(BeautyActivity::class.java,
        Intent(app, BeautyActivity::class.java).putExtra("photo_id", 7L).putExtra("photo_path", photo.path).putExtra("photo_mix_key", "")
            .putExtra("save_photo_path", saved.path)).setup().get()

    private fun openRendered(): BeautyActivity {
        for (dir in listOf(Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null))) ShadowStatFs.registerStats(dir, 1_000_000, 1_000_000, 1_000_000)
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = open(photo)
        val compare = activity.findViewById<ComparePGGLSurfaceView>(R.id.main_compare_glsurfaceview)!!
        waitFor { compare.pgglSurfaceView.alpha == 1f && compare.compareImageView.drawable != null }
        assertEquals(1f, compare.pgglSurfaceView.alpha)
        assertEquals(60, (compare.compareImageView.drawable as BitmapDrawable).bitmap.width)
        return activity
    }

    @Test
    fun `a photo opens and its first render shows`() {
        openRendered()
    }

    @Test
    fun `saving writes the edited photo to the save path and closes the editor`() {
        // an earlier opening ran the shader check, so this one shows no progress
        app.getSharedPreferences("PG_EDIT_SDK_DATA_INIT_BW", 0).edit().putBoolean("PG_EDIT_SDK_SHADER_CHECKED", true).commit()
        val activity = openRendered()
        activity.findViewById<android.view.View>(R.id.imgSavePhoto)!!.performClick()
        waitFor { activity.isFinishing }
        assertTrue(saved.isFile)
        assertEquals(60, BitmapFactory.decodeFile(saved.path).width)
        val result = shadowOf(activity).resultIntent
        assertEquals("Effect=Normal", result.getStringExtra("filter_key"))
        assertEquals(7L, result.getLongExtra("photo_id", 0))
    }

    @Test
    fun `a file that is no picture ends in the load-failed dialog`() {
        val broken = File(app.cacheDir, "broken.jpg").apply { writeText("not a picture") }
        val activity = open(broken)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.negative_btn)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
