/*
 * Lets the user pick a province, a city and a district on three linked wheels and reports the
 * choice through OnConfirmListener. Data comes from CityParseHelper: initData fills the name lists
 * and the current beans from the preselected province and city names, then the update methods
 * build one adapter per wheel over those shared lists. Turning the province wheel resets the city
 * and district wheels to their first entries, and turning the city wheel rebuilds the district
 * wheel, so each lower wheel follows the bean above it. Text highlighting is redone by matching
 * item text whenever a wheel changes, settles or is first laid out.
 */
package us.renbenix.following_shot.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.pickerview.bean.CityBean
import us.renbenix.pickerview.bean.DistrictBean
import us.renbenix.pickerview.bean.ProvinceBean
import us.renbenix.pickerview.citywheel.CityParseHelper

import us.renbenix.pickerview.widget.OnWheelScrollListener
import us.renbenix.pickerview.widget.WheelView
import us.renbenix.pickerview.widget.adapters.AbstractWheelTextAdapter

/**
 * Instances from build carry the preselected names and the listener; a directly constructed one
 * starts from the default names and has no listener, so it makes no callbacks.
 */
class CMCityDialog : CMDialogFragment() {

    /**
     * Text colours for the selected and the other wheel items, read in onViewCreated; each adapter
     * copies them at construction, so adapters are only made after that.
     */
    private var selColor: Int = 0
    private var unSelColor: Int = 0

    companion object {
        /**
         * Both sizes are 18, so setTextViewSize tells the selected item apart by colour only.
         */
        private const val MINI_SIZE = 18
        private const val MAX_SIZE = 18
    }
    /**
     * One adapter per wheel, replaced each time its update method runs and dropped in onDetach.
     */
    private var cityAdapter: AddressTextAdapter? = null
    private var districtAdapter: AddressTextAdapter? = null
    private var provinceAdapter: AddressTextAdapter? = null
    /**
     * Indices of the preselected entries; the district index is only ever 0, and the province
     * change listener resets city and district to 0.
     */
    private var currentCityIndex: Int = 0
    private var currentDistrictIndex: Int = 0
    private var currentProvinceIndex: Int = 0
    /**
     * currentProvinceBean and currentCityBean are set by initData before any wheel is built, and
     * the update methods and change listeners read them.
     */
    private lateinit var currentCityBean: CityBean
    private lateinit var currentDistrictBean: DistrictBean
    private lateinit var currentProvinceBean: ProvinceBean
    private var listener : OnConfirmListener? = null
    private val parseHelper = CityParseHelper()
    /**
     * currentValue is the comma-joined text sent with onSelected; the three names below start as
     * the preselection and then track the wheels.
     */
    private var currentValue:String = "北京"
    private var currentProvince:String = "北京"
    private var currentCity:String = "北京"
    private var currentDistrict:String = "北京"
    /**
     * Handed by reference to the adapters, so clearing or refilling a list changes what that
     * wheel's adapter reports without a new adapter.
     */
    private var provinceArray = ArrayList<String>()
    private var cityArray = ArrayList<String>()
    private var districtArray = ArrayList<String>()


    /**
     * Returns a new dialog rather than changing the receiver, so the result, not this instance, is
     * the one to show. No district is preselected; it starts at the first entry of the chosen
     * city.
     */
    fun build(province: String, city: String, callBack: OnConfirmListener): CMCityDialog {
        val cityDialog = CMCityDialog()
        cityDialog.currentProvince = province
        cityDialog.currentCity = city
        cityDialog.listener = callBack
        return cityDialog
    }

    override fun onStart() {
        super.onStart()

        // On API 21 and later the window is told not to go fullscreen; earlier versions keep the
        // default window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
            dialog?.let {
                val window = it.window

                window?.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_register_city_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colours are read before initData and the wheel setup because the adapters built below
        // copy them.
        selColor = ContextCompat.getColor(view.context, us.renbenix.pickerview.R.color.color_black)
        unSelColor = ContextCompat.getColor(view.context, us.renbenix.pickerview.R.color.color_gray)
        initData(view.context)

        // Touching the empty area dismisses without calling cancel here; the listener still hears
        // cancel from onDetach.
        view.findViewById<View>(R.id.city_empty_view).setOnTouchListener { _, _ ->
            dismiss()
            true
        }

        // Back reports cancel and clears the listener first, so the later onDetach does not report
        // it a second time.
        view.setOnKeyListener { _, keyCode, _ ->
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                listener?.cancel()
                listener = null
                dismiss()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }

        view.findViewById<TextView>(R.id.dialog_property_tn_ok).setOnClickListener {
            // Example: province A and city B give "A,B,B" as the value and "B" as the city
            // argument.
            currentValue = currentProvince + "," + currentCity + "," + currentCity
            listener?.onSelected(currentValue, currentCity)

            dismiss()
        }

        view.findViewById<TextView>(R.id.dialog_property_btn_cancel).setOnClickListener {
            listener?.cancel()
            listener = null

            dismiss()
        }

        val provinceWheel = view.findViewById<WheelView>(R.id.dialog_province)
        // Posted so the first highlight runs after the view is attached and laid out, when the
        // wheel has item views for setTextViewSize to style.
        provinceWheel.post {
            provinceAdapter?.let {
                val province = it.getItemText(provinceWheel.currentItem) as String
                setTextViewSize(province, it)
            }
        }
        // newValue indexes the helper's province list, which matches provinceArray because
        // initData built that array from it in order. The city and district wheels are rebuilt at
        // index 0, which needs the new province to have at least one city.
        provinceWheel.addChangingListener { wheel, _, newValue ->
            currentProvinceBean = parseHelper.getProvinceBeanArrayList()[newValue]
            currentProvince = currentProvinceBean.name
            currentCityBean = currentProvinceBean.cityList[0] as CityBean
            provinceAdapter?.let {
                val province = it.getItemText(wheel.currentItem) as String
                setTextViewSize(province, it)
            }
            currentCityIndex = 0
            currentDistrictIndex = 0
            updateCity(view)
            updateDistrict(view)
        }
        provinceWheel.addScrollingListener(object : OnWheelScrollListener {
            // The same pattern holds on all three wheels: when scrolling settles, the name is
            // re-read at the wheel's final item and the item views are restyled.
            override fun onScrollingFinished(wheel: WheelView) {
                provinceAdapter?.let {
                    currentProvince = it.getItemText(wheel.currentItem) as String
                    setTextViewSize(currentProvince, it)
                }
            }

            override fun onScrollingStarted(wheel: WheelView) {
            }
        })

        val cityWheel = view.findViewById<WheelView>(R.id.dialog_city)
        cityWheel.post {
            cityAdapter?.let {
                currentCity = it.getItemText(cityWheel.currentItem) as String
                setTextViewSize(currentCity, it)
            }
        }
        // Only the district wheel is rebuilt here; updateDistrict uses currentDistrictIndex, which
        // is 0, so the district resets to the first entry.
        cityWheel.addChangingListener { wheel, _, newValue ->
            currentCityBean = currentProvinceBean.cityList[newValue] as CityBean
            cityAdapter?.let {
                currentCity = it.getItemText(wheel.currentItem) as String
                setTextViewSize(currentCity, it)
            }
            updateDistrict(view)
        }
        cityWheel.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingFinished(wheel: WheelView) {
                cityAdapter?.let {
                    currentCity = it.getItemText(wheel.currentItem) as String
                    setTextViewSize(currentCity, it)
                }
            }

            override fun onScrollingStarted(wheel: WheelView) {
            }
        })

        val districtWheel = view.findViewById<WheelView>(R.id.dialog_district)
        districtWheel.post {
            districtAdapter?.let {
                currentDistrict = it.getItemText(districtWheel.currentItem) as String
                setTextViewSize(currentDistrict, it)
            }
        }
        // currentCityBean.cityList holds the districts of the current city, cast to DistrictBean.
        districtWheel.addChangingListener { wheel, _, newValue ->
            currentDistrictBean = currentCityBean.cityList[newValue] as DistrictBean
            districtAdapter?.let {
                currentDistrict = it.getItemText(wheel.currentItem) as String
                setTextViewSize(currentDistrict, it)
            }
        }
        districtWheel.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingFinished(wheel: WheelView) {
                districtAdapter?.let {
                    currentDistrict = it.getItemText(wheel.currentItem) as String
                    setTextViewSize(currentDistrict, it)
                }
            }

            override fun onScrollingStarted(wheel: WheelView) {
            }
        })

        // Built top-down because updateCity and updateDistrict read the beans that initData chose.
        updateProvince(view)
        updateCity(view)
        updateDistrict(view)
    }

    /**
     * These assume onViewCreated ran. A listener, if given, receives cancel on detach unless a
     * cancel was already reported, so also after onSelected.
     */
    override fun onDetach() {
        super.onDetach()

        // The adapter shares provinceArray, so after clear it also reports zero items; clearData
        // then drops its context. The same order is repeated for city and district.
        provinceArray.clear()
        provinceAdapter!!.clearData()
        provinceAdapter = null

        cityArray.clear()
        cityAdapter!!.clearData()
        cityAdapter = null

        districtArray.clear()
        districtAdapter!!.clearData()
        districtAdapter = null

        listener?.cancel()
        listener = null
    }

    private fun updateProvince(view: View){
        // The adapter starts on currentProvinceIndex from initData; provinceArray is filled only
        // in initData and never rebuilt here.
        provinceAdapter = AddressTextAdapter (view.context, provinceArray, currentProvinceIndex, MAX_SIZE, MINI_SIZE)
        // requireView throws if no view exists, so this only works from onViewCreated onward; the
        // wheel shows 4 items at a time.
        requireView().findViewById<WheelView>(R.id.dialog_province).setVisibleItems(4)
        requireView().findViewById<WheelView>(R.id.dialog_province).setViewAdapter(provinceAdapter)
        requireView().findViewById<WheelView>(R.id.dialog_province).setCurrentItem(currentProvinceIndex)
        requireView().findViewById<WheelView>(R.id.dialog_province).setShadowColor(0, 0, 0)
        requireView().findViewById<WheelView>(R.id.dialog_province).setWheelBackground(R.drawable.province_wheel_bg)
        requireView().findViewById<WheelView>(R.id.dialog_province).setWheelForeground(R.drawable.province_wheel_val)
    }

    private fun updateCity(view: View){
        // Refills the shared list in place before making the new adapter. currentCity is taken at
        // currentCityIndex, for example index 0 after a province change, which needs at least one
        // city.
        cityArray.clear()
        val cityList = currentProvinceBean.cityList
        cityList.map { cityArray.add(it.name) }
        currentCity = cityArray[currentCityIndex]
        cityAdapter = AddressTextAdapter (view.context, cityArray, currentCityIndex, MAX_SIZE, MINI_SIZE)
        requireView().findViewById<WheelView>(R.id.dialog_city).setVisibleItems(4)
        requireView().findViewById<WheelView>(R.id.dialog_city).setViewAdapter(cityAdapter)
        requireView().findViewById<WheelView>(R.id.dialog_city).setCurrentItem(currentCityIndex)
        requireView().findViewById<WheelView>(R.id.dialog_city).setShadowColor(0, 0, 0)
        requireView().findViewById<WheelView>(R.id.dialog_city).setWheelBackground(R.drawable.province_wheel_bg)
        requireView().findViewById<WheelView>(R.id.dialog_city).setWheelForeground(R.drawable.province_wheel_val)
    }

    private fun updateDistrict(view: View){
        districtArray.clear()
        // With no districts the method returns after clearing, so the wheel keeps its previous
        // adapter, which shares the now empty list and reports zero items, and currentDistrict
        // keeps its old name.
        if (currentCityBean.cityList.size <= 0) return
        val districtList = currentCityBean.cityList
        districtList.map { districtArray.add(it.name) }
        currentDistrict = districtArray[currentDistrictIndex]
        districtAdapter = AddressTextAdapter (view.context, districtArray, currentDistrictIndex, MAX_SIZE, MINI_SIZE)
        requireView().findViewById<WheelView>(R.id.dialog_district).setVisibleItems(4)
        requireView().findViewById<WheelView>(R.id.dialog_district).setViewAdapter(districtAdapter)
        requireView().findViewById<WheelView>(R.id.dialog_district).setCurrentItem(currentDistrictIndex)
        requireView().findViewById<WheelView>(R.id.dialog_district).setShadowColor(0, 0, 0)
        requireView().findViewById<WheelView>(R.id.dialog_district).setWheelBackground(R.drawable.province_wheel_bg)
        requireView().findViewById<WheelView>(R.id.dialog_district).setWheelForeground(R.drawable.province_wheel_val)
    }

    private fun initData(context: Context){

        // Parsing is skipped when the helper already holds provinces, so further calls only
        // rebuild the name lists.
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(context)
        }
        val provinceList = parseHelper.getProvinceBeanArrayList()
        provinceArray.clear()
        provinceList.map { provinceArray.add(it.name) }

        // An empty name selects the first province; any other name goes through getProvinceItem,
        // which falls back to 0 when no entry matches. Example: a name absent from the list picks
        // index 0, and currentProvince is then replaced with that province's name.
        if (currentProvince.isEmpty()) {
            currentProvinceBean = provinceList[0]
        } else {
            currentProvinceIndex = getProvinceItem(currentProvince)
            currentProvinceBean = provinceList[currentProvinceIndex]
        }
        currentProvince = currentProvinceBean.name

        cityArray.clear()
        val cityList = currentProvinceBean.cityList
        cityList.map { cityArray.add(it.name) }

        // The city is chosen the same way, searched in cityArray just filled from the chosen
        // province. currentCity is not rewritten here; updateCity later sets it from cityArray.
        if (currentCity.isEmpty()) {
            currentCityBean = currentProvinceBean.cityList[0] as CityBean
        } else {
            currentCityIndex = getCityItem(currentCity)
            currentCityBean = currentProvinceBean.cityList[currentCityIndex] as CityBean
        }

        districtArray.clear()
        val districtList = currentCityBean.cityList
        districtList.map { districtArray.add(it.name) }
        // The district always starts at the first entry. Like updateDistrict, this skips a city
        // without districts.
        if (currentCityBean.cityList.isNotEmpty()) {
            currentDistrictBean = currentCityBean.cityList[0] as DistrictBean
        }
    }

    private fun setTextViewSize(currentItemText: String,
                                adapter: AddressTextAdapter) {
        // Matching is by text, so every item view whose text equals the name is styled as
        // selected, including duplicates.
        val viewArray = adapter.getTextViews()
        val size = viewArray.size
        if (size > 0) {
            for (i in 0 until size) {
                val wheelTextView = viewArray[i] as TextView
                if (currentItemText == wheelTextView.text.toString()) {
                    wheelTextView.textSize = MAX_SIZE.toFloat()
                    wheelTextView.setTextColor(selColor)
                } else {
                    wheelTextView.textSize = MINI_SIZE.toFloat()
                    wheelTextView.setTextColor(unSelColor)
                }
                wheelTextView.gravity = Gravity.CENTER
                wheelTextView.height
            }
        }
    }

    /**
     * 返回省份在wheelview中的位次
     * @param province 返回省份在wheelview中的位次
     *  @return Int
     */

    private fun getProvinceItem(province:String):Int{

        // A linear search returns the first exact match; an empty list or no match gives 0, so a
        // non-empty list always yields a valid index.
        val size = provinceArray.size
        if(size > 0){
            for( i in 0 until size){
                if (province == provinceArray[i]){
                    return i
                }
            }
        }
        return 0
    }

    /**
     * 返回城市在wheelview中的位次
     * @param city 返回城市在wheelview中的位次
     *  @return Int
     */

    private fun getCityItem(city:String):Int{

        // Searches cityArray, so initData fills it from the chosen province before calling; the
        // first-match and fallback-to-0 rules match getProvinceItem.
        val size = cityArray.size
        if(size > 0){
            for( i in 0 until size){
                if (city == cityArray[i]){
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Inner so the constructor can pass this dialog's selColor and unSelColor to the base adapter;
     * list is the fragment's own array, not a copy.
     */
    inner class AddressTextAdapter(
        context: Context,
        val list: List<String>,
        currentItem: Int,
        maxsize: Int,
        minsize: Int
    ) : AbstractWheelTextAdapter(
        context,
        us.renbenix.pickerview.R.layout.item_view,
        us.renbenix.pickerview.R.id.tempValue,
        currentItem,
        maxsize,
        minsize,
        selColor,
        unSelColor
    ) {

        override fun getItemText(index: Int): CharSequence? {
            // Indexes the shared list directly, so an index past its end throws
            // IndexOutOfBoundsException.
            return list[index]
        }

        override fun getItemsCount(): Int {
            return list.size
        }

        fun clearData() {
            // Only drops the context reference; the list is left as is and is cleared by onDetach.
            this.context = null
        }
    }

    /**
     * cancel comes from back, the cancel button and onDetach; back and the cancel button null the
     * listener first, so on those paths cancel is heard once.
     */
    interface OnConfirmListener {
        fun onSelected(value: String, city: String)

        fun cancel()
    }
}
