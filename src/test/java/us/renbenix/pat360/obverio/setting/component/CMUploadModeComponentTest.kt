package us.renbenix.pat360.obverio.setting.component

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.SettingStore
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.OrderSettingScope
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType

/** Choosing the album's upload mode in its settings stores it in the order's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CMUploadModeComponentTest {

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-upload-mode")
    }

    @Test
    fun tappingAutoStoresTheUploadModeForTheOrder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val component = CMUploadModeComponent(activity)
        assertEquals(CMUploadType.MANUAL, CMStore.currentScope().persistence.uploadTypeState.bo)

        findText(component, CMUploadType.AUTO.text)!!.performClick()

        assertEquals(CMUploadType.AUTO, CMStore.currentScope().persistence.uploadTypeState.bo)
        // A fresh read of the order's stored settings sees the new mode.
        val stored = OrderSettingScope("order-upload-mode", SettingStore("app_pref"))
        assertEquals(CMUploadType.AUTO, stored.uploadTypeState.bo)
    }

    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
