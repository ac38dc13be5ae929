package us.renbenix.pat360.obverio.ai.settings

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.obverio.cloudai.R
import us.renbenix.pat360.obverio.lib.api.bean.Default

/**
 * The AI settings' preset list: the current preset is marked, and picking one hands its id, name and owner
 * to the page and closes the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CMDefaultDialogTest {

    private fun preset(id: String, uid: String, name: String) = Default().apply {
        this.id = id
        this.uid = uid
        this.name = name
    }

    @Test
    fun `picking a preset hands it on and closes the list`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: Triple<Int, String, String>? = null
        val dialog = CMDefaultDialog(arrayListOf(preset("1", "system", "默认"), preset("7", "u9", "人像")), 1)
            .setClickItemListener(object : CMDefaultDialog.DefaultClickListener {
                override fun onDefaultSelected(defaultId: Int, defaultName: String, uid: String) {
                    picked = Triple(defaultId, defaultName, uid)
                }

                override fun onDefaultDeleted(defaultItem: Default) = Unit
            })
        dialog.show(activity.supportFragmentManager, "presets")
        ShadowLooper.idleMainLooper()

        val list = dialog.vb.defaultRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val current = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(Color.parseColor("#42A4FF"), current.findViewById<TextView>(R.id.default_item_name_tv).currentTextColor)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Triple(7, "人像", "u9"), picked)
        assertNull(activity.supportFragmentManager.findFragmentByTag("presets"))
    }
}
