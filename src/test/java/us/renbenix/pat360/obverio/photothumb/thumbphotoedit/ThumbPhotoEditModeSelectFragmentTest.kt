package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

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
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

/** The thumb page's edit-mode panel; choosing 「协作修图」 and its back-photo option, then confirming, switches the album to retouching the back photos and closes the panel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class ThumbPhotoEditModeSelectFragmentTest {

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

    private fun click(panel: ThumbPhotoEditModeSelectFragment, text: String) {
        composeRoot(panel.requireView())!!.semanticsOwner.rootSemanticsNode.find(text)!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun choosingRetouchingAndConfirmingSwitchesTheAlbumsEditMode() {
        CMStore.setCurrentOrderId("order-edit-mode")
        val mode = CMStore.currentScope().persistence.photoEditModeState
        mode.update(CMThumbPhotoEditMode.PhotographerMode)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val panel = ThumbPhotoEditModeSelectFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, panel, "pop").addToBackStack("pop").commit()
        idle()

        click(panel, "协作修图")
        click(panel, "修「摄影师」传给「修图师」的原片")
        assertEquals(CMThumbPhotoEditMode.PhotographerMode, mode.currentValue)
        click(panel, "确定")
        val deadline = System.currentTimeMillis() + 60_000
        while (mode.currentValue != CMThumbPhotoEditMode.RetoucherMode.RetoucherBack && System.currentTimeMillis() < deadline) idle()

        assertEquals(CMThumbPhotoEditMode.RetoucherMode.RetoucherBack, mode.currentValue)
        assertNull(activity.supportFragmentManager.findFragmentByTag("pop"))
    }
}
