/*
 * A horizontal picker with five wheels: year, month, day, hour and minute. It starts at the
 * current system time and reports the chosen moment as epoch milliseconds. Each wheel's change
 * listener copies the picked option's value into a matching selected field. Year and month changes
 * also rebuild the day wheel so its length fits that month. Startup sets the fields from the
 * clock, fills the fixed wheels, positions every wheel and puts off width sizing until after
 * layout.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.ui.binding.ViewCalendarSelectorWheelBinding
import java.util.Calendar
import app.option.OnWheelChangedListener
import app.option.SelectableOption

// 自定义日历选择器控件
class CMCalendarSelectorWheelView: LinearLayout {

    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0, 0)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Declared above the init block so the binding exists when init uses it, since Kotlin runs
     * initializers in textual order; the wheels are inflated as children of this layout.
     */
    val vb = ViewCalendarSelectorWheelBinding.inflate(LayoutInflater.from(context), this)

    // 定义年、月、小时、分钟的数据范围
    private val minYear = 1980

    /**
     * The range runs from minYear to the year at construction, inclusive, so no later year can be
     * chosen and the list never grows while the view lives.
     */
    private val years = (minYear..getSystemYear()).map {
        SelectableOption(it, "${it}年")
    }
    private val months = (1..12).map {
        SelectableOption(it, "${it}月")
    }
    private val hours = (0..23).map {
        SelectableOption(it, "${it}时")
    }
    private val minutes = (0..59).map {
        SelectableOption(it, "${it}分")
    }

    // 存储用户当前选择的年、月、日、小时、分钟
    var selectedYear: Int
        private set
    var selectedMonth: Int
        private set
    var selectedDay: Int
        private set
    var selectedHour: Int
        private set
    var selectedMinute: Int
        private set

    /**
     * Fields are read from the clock before the wheels are positioned, so updateDays in initWheels
     * builds the day list for the current year and month.
     */
    init {
        // 获取系统时间并更新相关变量
        selectedYear = getSystemYear()
        selectedMonth = getSystemMonth()
        selectedDay = getSystemDay()
        selectedHour = getSystemHour()
        selectedMinute = getSystemMinute()

        orientation = HORIZONTAL

        // 设置各个选择器的数据
        vb.wvYear.setEntries(years)
        vb.wvMonth.setEntries(months)
        vb.wvHour.setEntries(hours)
        vb.wvMinute.setEntries(minutes)

        // 设置监听器
        vb.wvYear.onWheelChangedListener = OnWheelChangedListener { _, _, newValue ->
            val item = vb.wvYear.getItem(newValue) as SelectableOption<Int>
            // The wheel index is mapped back to its option and the option's value is stored, so
            // index 0 stores 1980, not 0.
            selectedYear = item.selectedValue
            // Rebuilding days after a year change keeps February right, for example 29 entries for
            // 2024 and 28 for 2023.
            updateDays()
        }

        vb.wvMonth.onWheelChangedListener = OnWheelChangedListener { _, _, newValue ->
            val item = vb.wvMonth.getItem(newValue) as SelectableOption<Int>
            selectedMonth = item.selectedValue
            updateDays() // 更新天列表
        }

        vb.wvDay.onWheelChangedListener = OnWheelChangedListener { _, _, newValue ->
            val item = vb.wvDay.getItem(newValue) as SelectableOption<Int>
            selectedDay = item.selectedValue
        }

        vb.wvHour.onWheelChangedListener = OnWheelChangedListener { _, _, newValue ->
            val item = vb.wvHour.getItem(newValue) as SelectableOption<Int>
            selectedHour = item.selectedValue
        }

        vb.wvMinute.onWheelChangedListener = OnWheelChangedListener { _, _, newValue ->
            val item = vb.wvMinute.getItem(newValue) as SelectableOption<Int>
            selectedMinute = item.selectedValue
        }

        // Width is zero until the view is laid out, so sizing is posted to run after the first
        // layout pass.
        post {
            adjustWheelWidths()
        }
        initWheels()

    }

    private fun adjustWheelWidths() {
        // Integer division splits the width equally, for example 1080 px gives 216 px per wheel;
        // any remainder is left unused.
        val entry = width / 5
        vb.wvYear.updateLayoutParams { width = entry }
        vb.wvMonth.updateLayoutParams { width = entry }
        vb.wvDay.updateLayoutParams { width = entry }
        vb.wvHour.updateLayoutParams { width = entry }
        vb.wvMinute.updateLayoutParams { width = entry }
    }

    private fun getSystemYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    private fun getSystemMonth(): Int {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match the month options.
        return Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    private fun getSystemDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    private fun getSystemHour(): Int {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    }

    private fun getSystemMinute(): Int {
        return Calendar.getInstance().get(Calendar.MINUTE)
    }

    private fun initWheels() {
        // 初始化年份
        val yearIndex = years.indexOfFirst { it.selectedValue == getSystemYear() }
        vb.wvYear.currentIndex = yearIndex

        // 初始化月份
        val monthIndex = months.indexOfFirst { it.selectedValue == getSystemMonth() }
        vb.wvMonth.currentIndex = monthIndex

        // 初始化日期
        updateDays()
        val dayIndex = vb.wvDay.getEntries().indexOfFirst { (it as SelectableOption<Int>).selectedValue == getSystemDay() }
        vb.wvDay.currentIndex = dayIndex

        // 初始化小时
        val hourIndex = hours.indexOfFirst { it.selectedValue == getSystemHour() }
        vb.wvHour.currentIndex = hourIndex

        // 初始化分钟
        val minuteIndex = minutes.indexOfFirst { it.selectedValue == getSystemMinute() }
        vb.wvMinute.currentIndex = minuteIndex
    }

    private fun updateDays() {
        // Captured before the entries are replaced so the old day can be found in the new list.
        val currentDay = selectedDay
        // Day 1 is set so the lenient Calendar cannot roll into the next month; keeping the 31st
        // with February would normalize into March and report 31 days.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, selectedYear)
            set(Calendar.MONTH, selectedMonth - 1)
        }
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val days = (1..maxDay).map {
            SelectableOption(it, "${it}日")
        }

        vb.wvDay.setEntries(days)

        // 确保当前选择的day在有效范围内
        val dayIndex = vb.wvDay.getEntries().indexOfFirst { (it as SelectableOption<Int>).selectedValue == currentDay }
        // A day past the new month's length falls back to the last entry, for example day 31
        // becomes day 30 after switching to April.
        if (dayIndex == -1) {
            vb.wvDay.currentIndex = vb.wvDay.getEntries().size - 1
        } else {
            vb.wvDay.currentIndex = dayIndex
        }
    }

    fun getSelectedTimeMills(): Long {
        val calendar = Calendar.getInstance()
        // Month is turned back to zero-based and seconds are zeroed, so with zero milliseconds the
        // result falls on a whole minute in the default time zone.
        calendar.set(selectedYear, selectedMonth - 1, selectedDay, selectedHour, selectedMinute, 0)
        calendar.set(Calendar.MILLISECOND, 0) // 设置毫秒为0
        return calendar.timeInMillis
    }


}
