package us.renbenix.pat360.obverio.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.following_shot.ui.fragment.CMCityDialog
import us.renbenix.pat360.obverio.R
import us.renbenix.pickerview.widget.WheelView
import us.renbenix.pat360.obverio.usercenter.dialog.CMCityDialog as ProfileCityDialog

/**
 * The address picker of the register screen (legacy CMCityDialog) and of the profile form
 * (usercenter CMCityDialog): three linked wheels over the shipped address data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegisterCityPickerTest {

    private val events = mutableListOf<String>()

    private fun showRegisterPicker(province: String, city: String): CMCityDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CMCityDialog().build(province, city, object : CMCityDialog.OnConfirmListener {
            override fun onSelected(value: String, city: String) { events.add("selected $value / $city") }
            override fun cancel() { events.add("cancel") }
        })
        dialog.show(activity.supportFragmentManager, "dialog_city")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun CMCityDialog.wheel(id: Int) = requireView().findViewById<WheelView>(id)

    private fun CMCityDialog.shown(id: Int) = wheel(id).let { it.viewAdapter.getItemText(it.currentItem).toString() }

    /** Drags the wheel up by [items] rows, as a finger turning it. */
    private fun WheelView.turnBy(items: Int) {
        val step = maxOf(1, height / maxOf(1, childCount)).toFloat()
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 0f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10f, -items * step, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10f, -items * step, 0))
    }

    @Test
    fun registerPickerOpensOnTheGivenCityAndConfirmReportsIt() {
        val dialog = showRegisterPicker("浙江", "宁波")
        assertEquals("浙江", dialog.shown(R.id.dialog_province))
        assertEquals("宁波", dialog.shown(R.id.dialog_city))
        assertEquals("海曙区", dialog.shown(R.id.dialog_district))

        dialog.requireView().findViewById<TextView>(R.id.dialog_property_tn_ok).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog closes after reporting, and every detach also tells the listener cancel.
        assertEquals(listOf("selected 浙江,宁波,宁波 / 宁波", "cancel"), events)
    }

    @Test
    fun turningTheProvinceResetsCityAndDistrictToTheirFirstEntries() {
        val dialog = showRegisterPicker("浙江", "宁波")
        val provinces = dialog.wheel(R.id.dialog_province)
        provinces.turnBy((0 until provinces.viewAdapter.itemsCount).first { provinces.viewAdapter.getItemText(it) == "广东" } - provinces.currentItem)
        assertEquals("广东", dialog.shown(R.id.dialog_province))
        assertEquals("广州", dialog.shown(R.id.dialog_city))
        assertEquals("越秀区", dialog.shown(R.id.dialog_district))

        dialog.requireView().findViewById<TextView>(R.id.dialog_property_tn_ok).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("selected 广东,广州,广州 / 广州", events.first())
    }

    @Test
    fun anUnknownOrEmptyNameOpensOnTheFirstEntry() {
        val dialog = showRegisterPicker("", "nowhere")
        assertEquals("北京", dialog.shown(R.id.dialog_province))
        assertEquals("北京", dialog.shown(R.id.dialog_city))
        dialog.requireView().findViewById<TextView>(R.id.dialog_property_btn_cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("cancel", events.first())
    }

    @Test
    fun profilePickerReportsTheChosenProvinceAndCity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ProfileCityDialog().newInstance("广东", "深圳", object : ProfileCityDialog.SelectionCallback {
            override fun cancel() { events.add("cancel") }
            override fun onSelected(address: String, cityName: String) { events.add("selected $address / $cityName") }
        })
        dialog.show(activity.supportFragmentManager, "city")
        ShadowLooper.idleMainLooper()
        dialog.requireView().findViewById<TextView>(R.id.dialog_property_tn_ok).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("selected 广东,深圳,深圳 / 深圳", "cancel"), events)
    }
}
