package us.renbenix.following_shot.ui.fragment

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.R
import us.renbenix.pickerview.widget.WheelView

/**
 * The city picker of the sign-up form (CMRegisterActivity opens it): turning the province wheel moves the city to
 * that province's first city, and OK hands back "province,city,city" and the city.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CityPickerDialogTest {

    private val picked = mutableListOf<String>()
    private val listener = object : CMCityDialog.OnConfirmListener {
        override fun onSelected(value: String, city: String) {
            picked += "$value|$city"
        }

        override fun cancel() {
            picked += "cancel"
        }
    }

    private fun open(province: String, city: String): CMCityDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CMCityDialog().build(province, city, listener)
        dialog.show(activity.supportFragmentManager, "city")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun okHandsBackTheProvinceAndCityOnTheWheels() {
        val dialog = open("北京", "北京")
        val view = dialog.requireView()
        assertEquals(0, view.findViewById<WheelView>(R.id.dialog_province).currentItem)

        view.findViewById<TextView>(R.id.dialog_property_tn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("北京,北京,北京|北京", picked.first())
    }

    @Test
    fun turningTheProvinceWheelMovesTheCityToThatProvincesFirstCity() {
        val dialog = open("北京", "北京")
        val view = dialog.requireView()

        view.findViewById<WheelView>(R.id.dialog_province).setCurrentItem(3)
        view.findViewById<TextView>(R.id.dialog_property_tn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("四川,成都,成都|成都", picked.first())
    }
}
