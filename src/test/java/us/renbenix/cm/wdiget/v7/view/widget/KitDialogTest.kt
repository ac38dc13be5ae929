package us.renbenix.cm.wdiget.v7.view.widget

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.dialog.CMExportProcessDialog
import java.util.concurrent.TimeUnit

// A plain Application: the kit needs no app start-up (CMLauncherApp is not in the build yet).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KitDialogTest {

    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun commonDialogShowsItsTextsAndItsButtonCallsBackThenCloses() {
        val activity = activity()
        var clickedWith: Context? = null
        val dialog = CMCommonDialog.newInstance("标题", "内容", "好的", { clickedWith = it })
        dialog.show(activity.supportFragmentManager, "common")
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.dialog!!.isShowing)
        val root = dialog.requireView()
        assertEquals("标题", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("内容", root.findViewById<TextView>(R.id.tvContent).text.toString())
        val button = root.findViewById<TextView>(R.id.btn)
        assertEquals("好的", button.text.toString())
        assertFalse(dialog.isCancelable)

        button.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(clickedWith)
        assertNull(activity.supportFragmentManager.findFragmentByTag("common"))
    }

    @Test
    fun exportDialogShowsProgressAndClosesHalfASecondAfterItIsComplete() {
        val activity = activity()
        val dialog = CMExportProcessDialog()
        dialog.show(activity.supportFragmentManager, "export")
        ShadowLooper.idleMainLooper()

        dialog.updateProgress(40, 4, 10)
        assertEquals("4/10", dialog.binding.processText.text.toString())

        dialog.updateProgress(100, 10, 10)
        assertEquals("10/10", dialog.binding.processText.text.toString())
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("export"))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertNull(activity.supportFragmentManager.findFragmentByTag("export"))
    }
}
