package us.renbenix.pat360.obverio.manager

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// H: the upload-type question the photo grid and batch fix ask before uploading; the choice
// ("only upload" or "upload and retouch") reaches the caller on submit and the dialog closes.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UploadTypeSelectorDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        if (text in texts && config.getOrNull(SemanticsActions.OnClick) != null) return this
        return children.firstNotNullOfOrNull { it.find(text) }
    }

    @Test
    fun submitReportsOnlyUploadAndCloses() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val chosen = mutableListOf<Boolean>()
        val dialog = UploadTypeSelectorDialog.newInstance(listOf(1L, 2L), UploadTypeSelectorDialogType.UPLOAD) { chosen += it }
        dialog.show(activity.supportFragmentManager, "UploadTypeSelectorDialog")
        idle()

        val root = composeRoot(dialog.requireView())!!.semanticsOwner.rootSemanticsNode
        root.find("提交")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        // No retouch run is going on, so "only upload" is the choice.
        assertEquals(listOf(true), chosen)
        assertNull(activity.supportFragmentManager.findFragmentByTag("UploadTypeSelectorDialog"))
    }
}
