package ui.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.effect.pipeline.EffectPipeline
import app.effect.pipeline.SingleBitmapRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.type.Sharpen
import us.renbenix.mix.renderer.SDKManager
import standin.aiclient.ShadowAIClient
import testutil.startTheApp
import testutil.stopTheApp
import us.renbenix.pat360.obverio.mix.R
import java.io.File

/**
 * The photo page's "save filter": the named effect is rendered on the render SDK's thread and saved as
 * one of the user's own filters; the same name asked for again opens the replace prompt instead of saving.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
class SaveFilterDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val sdk = SDKManager(activity.applicationContext).also { it.init() }
    private val photo = File(activity.cacheDir, "page.jpg").also { f ->
        val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    init {
        startTheApp()
    }

    @After
    fun tearDown() {
        sdk.destroy()
        stopTheApp()
    }

    private fun saveAs(name: String, listener: SaveFilterDialog.SaveListener? = null): SaveFilterDialog {
        val renderer = SingleBitmapRenderer().apply { setInputBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)) }
        val dialog = SaveFilterDialog(activity, EffectPipeline.fromEffectList(listOf(Sharpen())), photo.path, "root", 0, sdk, renderer, "")
        dialog.setListener(listener)
        dialog.show()
        dialog.findViewById<EditText>(R.id.personal_nick_name).setText(name)
        dialog.findViewById<View>(R.id.positive_btn).performClick()
        return dialog
    }

    @Test
    fun `a filter saved under a name is kept, and that name then asks to replace it`() {
        val name = "Warm ${System.nanoTime()}"
        var savedKey: String? = null
        var finished = false
        saveAs(name, object : SaveFilterDialog.SaveListener {
            override fun onStart() {}
            override fun onSaveFinished() { finished = true }
            override fun onSaved(key: String, isStockFilter: Boolean) { savedKey = key }
        })
        val end = System.currentTimeMillis() + 5000
        while (!finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val saved = EffectModel.getInstance().selectCompositeEffect(savedKey)
        assertEquals(name, saved.name)
        assertEquals("mine", saved.packKey)

        val again = saveAs(name)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.save_replace_info).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.dialog_inner).visibility)
        assertTrue(again.isShowing)
    }
}
