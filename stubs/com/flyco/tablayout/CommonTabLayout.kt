package com.flyco.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * Stands for FlycoTabLayout's CommonTabLayout (library not served): called members only. A row of
 * equal-width text tabs; tapping a tab selects it (bold, dark) and tells the listener, tapping the
 * selected tab again reports a reselect.
 */
class CommonTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: OnTabSelectListener? = null
    var currentTab = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setTabData(tabs: ArrayList<CustomTabEntity>) {
        removeAllViews()
        tabs.forEachIndexed { index, tab ->
            addView(TextView(context).apply {
                text = tab.getTabTitle()
                gravity = Gravity.CENTER
                setOnClickListener { select(index) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        currentTab = currentTab.coerceIn(0, maxOf(0, tabs.size - 1))
        updateTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    private fun select(index: Int) {
        if (index == currentTab) {
            listener?.onTabReselect(index)
            return
        }
        currentTab = index
        updateTabs()
        listener?.onTabSelect(index)
    }

    private fun updateTabs() {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                setTextColor(if (i == currentTab) Color.parseColor("#FF202020") else Color.parseColor("#FF909090"))
                typeface = if (i == currentTab) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
