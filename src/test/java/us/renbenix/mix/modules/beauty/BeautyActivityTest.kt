package us.renbenix.mix.modules.beauty

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.obverio.mix.R
import java.io.File

/**
 * F1, the full editor (/v7/mix, opened as CMLaunchManager.enterEdit opens it): its screen inflates and a file
 * that is no picture ends in the load-failed dialog, whose OK closes the editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BeautyActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(photo: File) = Robolectric.buildActivity(BeautyActivity::class.java,
        Intent(app, BeautyActivity::class.java).putExtra("photo_id", 7L).putExtra("photo_path", photo.path).putExtra("photo_mix_key", "")
            .putExtra("save_photo_path", File(app.cacheDir, "saved.jpg").path)).setup().get()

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
