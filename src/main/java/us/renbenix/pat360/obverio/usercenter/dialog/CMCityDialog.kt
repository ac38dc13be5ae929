/*
 * Shows a three-wheel province, city and district picker in a dialog fragment and reports the
 * choice through SelectionCallback. CityParseHelper supplies the address beans, and
 * loadAddressData turns them into three name lists that the wheel adapters hold by reference. The
 * current province and city beans decide which list each lower wheel shows. onViewCreated must
 * read the colors and load the data before the setup calls at its end build the adapters, and its
 * posted blocks run only after those adapters exist. Turning the province wheel rebuilds the city
 * and district wheels at their first entry, and turning the city wheel rebuilds the district
 * wheel.
 */
package us.renbenix.pat360.obverio.usercenter.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.pat360.obverio.usercenter.R
import us.renbenix.pickerview.bean.CityBean
import us.renbenix.pickerview.bean.DistrictBean
import us.renbenix.pickerview.bean.ProvinceBean
import us.renbenix.pickerview.citywheel.CityParseHelper
import us.renbenix.pickerview.widget.OnWheelScrollListener
import us.renbenix.pickerview.widget.WheelView
import us.renbenix.pickerview.widget.adapters.AbstractWheelTextAdapter
import androidx.core.content.ContextCompat

class CMCityDialog : CMDialogFragment() {

    /**
     * Text adapter over one of the shared name lists. It passes the outer selectedColor and
     * unselectedColor to its superclass when it is built, so those colors must be set before any
     * instance is made. Both size arguments are 18 at every call site.
     */
    private inner class CityWheelAdapter(context: Context, private val items: MutableList<String>, currentItem: Int, maxsize: Int, minsize: Int)
        : AbstractWheelTextAdapter(context, R.layout.item_view, R.id.tempValue, currentItem, maxsize, minsize, selectedColor, unselectedColor) {


        override fun getItemsCount(): Int = this.items.size

        override fun getItemText(index: Int): CharSequence = this.items[index]

        // Drops the adapter's context reference
        fun release(){
            context = null
        }
    }
    /**
     * Receives the outcome: onSelected gets the comma-joined address text plus the city name, and
     * cancel is reported once when the dialog ends without a choice.
     */
    interface SelectionCallback {

        fun cancel()

        fun onSelected(address: String, cityName: String)
    }

    /**
     * Both colors stay 0 until onViewCreated reads them from resources.
     */
    private  var unselectedColor = 0
    private var provinceAdapter: CityWheelAdapter? = null
    private var cityAdapter: CityWheelAdapter? = null
    private var districtAdapter: CityWheelAdapter? = null

    /**
     * These are lateinit, so loadAddressData must set them before any listener reads them;
     * currentDistrictBean is set only when the city has districts.
     */
    private lateinit var currentProvinceBean: ProvinceBean
    private lateinit var currentCityBean: CityBean
    private lateinit var currentDistrictBean: DistrictBean

    /**
     * Starting wheel positions. A province change resets cityIndex and districtIndex to 0, and
     * districtIndex is never set to anything but 0.
     */
    private var provinceIndex: Int = 0
    private var cityIndex: Int = 0
    private var districtIndex: Int = 0

    private var callback: SelectionCallback? = null

    private var selectedColor = 0////选中颜色
    private  val parseHelper = CityParseHelper();

    /**
     * provinceName and cityName are replaced by newInstance and then matched against the parsed
     * lists, with index 0 used when no entry matches.
     */
    private var selectedAddress = "北京";

    private var provinceName = "北京";

    private var cityName = "北京";

    private var districtName = "北京";

    /**
     * Each list is in the same order as its parsed beans, so a wheel position indexes both. Each
     * adapter holds its list itself, so clearing a list also empties that adapter's items.
     */
    private val provinceNames = ArrayList<String>()
    private val cityNames = ArrayList<String>()
    private val districtNames = ArrayList<String>()

    companion object

    /**
     * Builds a fresh dialog that carries the starting province and city names and the callback; an
     * empty name selects the first entry in loadAddressData.
     */
    fun newInstance(province: String, city: String, callBack: SelectionCallback): CMCityDialog {
        val dialog = CMCityDialog()
        dialog.provinceName = province
        dialog.cityName = city
        dialog.callback = callBack
        return dialog
    }

    /**
     * Linear search by exact name that returns 0 when nothing matches, so an unknown province
     * opens on the first one. provinceNames must already be filled.
     */
    private fun indexOfProvince( province: String): Int {
        for (i in provinceNames.indices) {
            if (province == provinceNames[i]) {
                return i;
            }
        }
        return 0
    }

    /**
     * cityNames must already be filled for the current province, or the index would point into
     * another province's list.
     */
    private fun indexOfCity(city: String): Int {
        for (i in cityNames.indices) {
            if (city == cityNames[i]) {
                return i;
            }
        }
        return 0
    }

    private fun loadAddressData(context: Context) {

        // Parses only when the helper's list is empty; later calls reuse the list already loaded.
        if (parseHelper.provinceBeanArrayList.isEmpty()) {
            parseHelper.initData(context);
        }

        val provinceBeen = parseHelper.provinceBeanArrayList;

        provinceNames.clear()
        for (bean in provinceBeen) {
            provinceNames.add(bean.name)
        }
        // Example: a provinceName that is not in the list gives index 0, and the line after this
        // replaces provinceName with that first province's name. With an empty name, provinceIndex
        // keeps its earlier value.
        currentProvinceBean = if (provinceName.isEmpty()) provinceBeen[0] else {
            provinceIndex = indexOfProvince(provinceName)
            provinceBeen[provinceIndex]
        }
        provinceName = currentProvinceBean.name

        cityNames.clear()
        for (bean in currentProvinceBean.cityList) {
            cityNames.add(bean.name)
        }
        // cityName is not rewritten here; setupCityWheel later sets it from cityIndex.
        currentCityBean = if (cityName.isEmpty()) currentProvinceBean.cityList[0] else {
            cityIndex = indexOfCity(cityName)
            currentProvinceBean.cityList[cityIndex]
        }

        districtNames.clear()
        for (bean in currentCityBean.cityList) {
            districtNames.add(bean.name)
        }
        // The district always starts at the first entry. No district name is passed in. A city
        // without districts is skipped, as in setupDistrictWheel.
        if (currentCityBean.cityList.isNotEmpty()) {
            currentDistrictBean = currentCityBean.cityList[0]
        }
    }

    private fun setupProvinceWheel(view: View) {

        // The wheel opens at provinceIndex, the position worked out in loadAddressData.
        provinceAdapter = CityWheelAdapter(view.context, provinceNames, provinceIndex, 18, 18)
        val wheel = requireView().findViewById<WheelView>(R.id.dialog_province)
        wheel.setVisibleItems(4)
        wheel.viewAdapter = provinceAdapter
        wheel.currentItem = provinceIndex
        wheel.setShadowColor(0,0,0)
        wheel.setWheelBackground(R.drawable.province_wheel_bg)
        wheel.setWheelForeground(R.drawable.province_wheel_val)
    }

    private fun setupCityWheel(view: View) {

        // Rebuilds the city list from currentProvinceBean and takes cityName from cityIndex, which
        // callers set first (0 after a province change). A new adapter is attached on every call.
        cityNames.clear();
        for (bean in currentProvinceBean.cityList) {
            cityNames.add(bean.name)
        }

        cityName = cityNames[cityIndex];
        cityAdapter = CityWheelAdapter(view.context, cityNames, cityIndex, 18, 18)
        val wheel = requireView().findViewById<WheelView>(R.id.dialog_city)
        wheel.setVisibleItems(4)
        wheel.viewAdapter = cityAdapter
        wheel.currentItem = cityIndex
        wheel.setShadowColor(0,0,0)
        wheel.setWheelBackground(R.drawable.province_wheel_bg)
        wheel.setWheelForeground(R.drawable.province_wheel_val)

    }

    private fun setupDistrictWheel(view: View) {

        // The list is cleared before the empty check, and the old district adapter holds this same
        // list. A city without districts therefore leaves that adapter with zero items and
        // currentDistrictBean unchanged.
        districtNames.clear();

        if (currentCityBean.cityList.size <= 0) {
            return
        }

        for (bean in currentCityBean.cityList) {
            districtNames.add(bean.name)
        }

        districtName = districtNames[districtIndex];
        districtAdapter = CityWheelAdapter(view.context, districtNames, districtIndex, 18, 18)
        val wheel = requireView().findViewById<WheelView>(R.id.dialog_district)
        wheel.setVisibleItems(4)
        wheel.viewAdapter = districtAdapter
        wheel.currentItem = districtIndex
        wheel.setShadowColor(0,0,0)
        wheel.setWheelBackground(R.drawable.province_wheel_bg)
        wheel.setWheelForeground(R.drawable.province_wheel_val)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.layout_register_city_dialog, container, false)
    }

    /**
     * cancel() runs on detach unless a cancel was already reported, so it also follows an
     * onSelected call. The !! means all three
     * adapters must have been created.
     */
    override fun onDetach() {
        // The adapters hold these lists, so clearing them also empties each adapter before it is
        // released.
        super.onDetach()
        provinceNames.clear()

        provinceAdapter!!.release()
        provinceAdapter = null


        cityNames.clear()

        cityAdapter!!.release()
        cityAdapter = null

        districtNames.clear()

        districtAdapter!!.release()
        districtAdapter = null
        callback?.cancel()
        callback = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Adds the window flag that keeps the dialog from forcing full-screen mode.
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The colors must be read before the setup calls at the end, because each adapter takes
        // them when it is built.
        selectedColor = ContextCompat.getColor(view.context,R.color.color_black)
        unselectedColor = ContextCompat.getColor(view.context,R.color.color_gray)

        loadAddressData(view.context)

        // Any touch on the empty area dismisses the dialog and consumes the event. The callback
        // stays set, so onDetach reports the cancel.
        requireView().findViewById<View>(R.id.city_empty_view).setOnTouchListener { _ : View, _ : MotionEvent ->
            dismissDialog()
            true
        }

        // The back key reports cancel itself and then nulls the callback, so onDetach does not
        // report it a second time.
        view.setOnKeyListener { _ : View, keyCode : Int, _ : KeyEvent ->
            when(keyCode){
                KeyEvent.KEYCODE_BACK -> {
                    callback?.cancel()
                    callback = null
                    dismissDialog()
                    true
                }
                else -> {false}
            }
        }

        requireView().findViewById<TextView>(R.id.dialog_property_tn_ok).setOnClickListener {
            // Joins the current names with commas; for example, provinceName P and cityName C give
            // "P,C,C".
            selectedAddress = "$provinceName,$cityName,$cityName"
            callback?.onSelected(selectedAddress,cityName)
            dismissDialog()
        }

        requireView().findViewById<TextView>(R.id.dialog_property_btn_cancel).setOnClickListener {
            callback?.cancel()
            callback = null
            dismissDialog()
        }

        // post runs after onViewCreated returns, and by then the setup calls below have created
        // the adapter; it colors the item the wheel opened on.
        requireView().findViewById<WheelView>(R.id.dialog_province).post {
            val adapter : CityWheelAdapter? = provinceAdapter
            if (adapter != null) {
                val currentValue = requireView().findViewById<WheelView>(R.id.dialog_province).currentItem
                highlightSelectedText(adapter.getItemText(currentValue) as String, adapter)
            }
        }
        // newValue indexes parseHelper's bean list directly, which matches because provinceNames
        // was built in that order. The dialog moves to the province's first city, resets both
        // lower indices and rebuilds the city and district wheels.
        requireView().findViewById<WheelView>(R.id.dialog_province).addChangingListener{ wheel : WheelView?, _ , newValue : Int ->

            currentProvinceBean = parseHelper.provinceBeanArrayList[newValue]
            provinceName = currentProvinceBean.name
            currentCityBean = currentProvinceBean.cityList[0];

            val adapter = provinceAdapter
            if(adapter != null){
                val currentValue = wheel!!.currentItem;
                highlightSelectedText(adapter.getItemText(currentValue) as String,adapter)
            }

            cityIndex = 0;
            districtIndex = 0;

            setupCityWheel(view)
            setupDistrictWheel(view)
        }
        requireView().findViewById<WheelView>(R.id.dialog_province).addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {

            }

            // Once the wheel settles, the name and highlight are taken from its final position, so
            // they match where it stopped.
            override fun onScrollingFinished(wheel: WheelView) {

                val adapter : CityWheelAdapter = provinceAdapter ?: return
                provinceName = adapter.getItemText(wheel.currentItem) as String
                highlightSelectedText(provinceName,adapter)
            }

        })


        // Besides coloring, this also sets cityName from the position the city wheel opened on.
        requireView().findViewById<WheelView>(R.id.dialog_city).post {
            val adapter : CityWheelAdapter = cityAdapter ?: return@post
            val currentValue : Int = requireView().findViewById<WheelView>(R.id.dialog_city).currentItem
            cityName = adapter.getItemText(currentValue) as String
            highlightSelectedText(cityName,adapter)
        }

        // Updates the city bean and cityName but not cityIndex, then rebuilds the district wheel
        // from the new city's list at districtIndex.
        requireView().findViewById<WheelView>(R.id.dialog_city).addChangingListener{ wheel : WheelView?, _ , newValue : Int ->

            currentCityBean = currentProvinceBean.cityList[newValue]
            val adapter : CityWheelAdapter? = cityAdapter
            if (adapter != null) {
                val currentValue = wheel!!.currentItem
                cityName = adapter.getItemText(currentValue) as String
                highlightSelectedText(cityName, adapter)
            }
            setupDistrictWheel(view)
        }

        requireView().findViewById<WheelView>(R.id.dialog_city).addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {

            }

            // Re-reads the settled position so cityName matches what the OK button will report.
            override fun onScrollingFinished(wheel: WheelView) {
                val adapter  : CityWheelAdapter = cityAdapter ?: return
                cityName = adapter.getItemText(wheel.currentItem) as String
                highlightSelectedText(cityName,adapter)
            }

        })


        requireView().findViewById<WheelView>(R.id.dialog_district).post {
            val adapter : CityWheelAdapter = districtAdapter ?: return@post
            val currentValue : Int = requireView().findViewById<WheelView>(R.id.dialog_district).currentItem
            districtName = adapter.getItemText(currentValue) as String
            highlightSelectedText(districtName,adapter)
        }

        requireView().findViewById<WheelView>(R.id.dialog_district).addChangingListener{ wheel : WheelView?, _ , newValue :  Int ->
            currentDistrictBean = currentCityBean.cityList[newValue]
            val adapter  = districtAdapter ?: return@addChangingListener
            val currentValue = wheel!!.currentItem
            districtName = adapter.getItemText(currentValue) as String
            highlightSelectedText(districtName,adapter)
        }

        requireView().findViewById<WheelView>(R.id.dialog_district).addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {

            }

            override fun onScrollingFinished(wheel: WheelView) {
                val adapter  = districtAdapter ?: return
                districtName = adapter.getItemText(wheel.currentItem) as String
                highlightSelectedText(districtName,adapter)
            }

        })

        // The wheels are built last, after the data is loaded and the listeners are attached. City
        // and district setup read the beans that loadAddressData chose.
        setupProvinceWheel(view)
        setupCityWheel(view)
        setupDistrictWheel(view)
    }

    /**
     * Colors by text, not by position: each text view whose text equals currentItemText gets
     * selectedColor, and all others get unselectedColor. Two visible entries with the same name
     * would both be highlighted. Size and centering are set on every view.
     */
    private fun highlightSelectedText(currentItemText: String, adapter: CityWheelAdapter) {


        val textViewList = adapter.getTextViews()
        var i = 0
        val n = textViewList.size
        while (i < n) {
            val currentText = textViewList[i]
            val textvew = currentText as TextView
            if (currentItemText == textvew.text.toString()) {
                textvew.textSize = 18f
                textvew.setTextColor(selectedColor)
            } else {
                textvew.textSize = 18f
                textvew.setTextColor(unselectedColor)
            }
            textvew.gravity = Gravity.CENTER

            textvew.height
            i++

        }
    }
}
