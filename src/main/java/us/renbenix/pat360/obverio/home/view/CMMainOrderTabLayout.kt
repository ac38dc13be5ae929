/*
 * Shows a two-tab bar and keeps the selected tab in tabOrderCount, 1 for the first tab and 2 for
 * the second. The starting index comes from the XML attribute, with 1 as the default, or from
 * setTabOrderCount. After XML inflation, a click on either tab goes through a handler that ignores
 * the tab already selected, notifies the listener, stores the new index and then redraws through
 * updateTabStyles.
 */
package us.renbenix.pat360.obverio.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.home.binding.OrderTabLayoutBinding
import us.renbenix.pat360.obverio.home.R

class CMMainOrderTabLayout : LinearLayout {

    /**
     * Selected tab index. Any value other than 1 or 2 leaves both tabs unhighlighted in
     * updateTabStyles.
     */
    private var tabOrderCount: Int = 1

    interface TabOrderListener{
        fun onFirstTabSelected(tabCount: Int)
        fun onSecondTabSelected(tabCount: Int)
    }

    private var tabListener : TabOrderListener? = null

    //binding延迟初始化
    private val bindingLazy = lazy {
        inflateBinding(this)
    }
    private val binding by bindingLazy

    private fun inflateBinding(layout: CMMainOrderTabLayout): OrderTabLayoutBinding {
        val layoutInflater = LayoutInflater.from(layout.context)
        return OrderTabLayoutBinding.inflate(layoutInflater, layout, true)
    }

    constructor(context: Context) : super(context)

    @SuppressLint("ResourceType", "Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CMMainOrderTabLayout)
        tabOrderCount = typedArray.getInteger(R.styleable.CMMainOrderTabLayout_tabOrderCount, 1)
        typedArray.recycle()

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.run {

            // Click listeners are attached only here, so they exist only after the view has been
            // inflated from XML.
            tabAllCl.setOnClickListener { onFirstTabClicked(this@CMMainOrderTabLayout) }

            tabWaltCl.setOnClickListener { onSecondTabClicked(this@CMMainOrderTabLayout) }
        }

        updateTabStyles()

    }

    private fun onFirstTabClicked(layout: CMMainOrderTabLayout) {
        // A click on the tab that is already selected returns at once, so the listener fires only
        // when the selection changes.
        if (layout.tabOrderCount == 1) return

        // The listener is called before the index and styles change.
        layout.tabListener?.onFirstTabSelected(1)

        layout.tabOrderCount = 1
        layout.updateTabStyles()
    }

    private fun onSecondTabClicked(layout: CMMainOrderTabLayout) {
        if (layout.tabOrderCount == 2) return

        layout.tabListener?.onSecondTabSelected(2)

        layout.tabOrderCount = 2
        layout.updateTabStyles()
    }

     /**
      * Sets both tabs to the unselected color, hidden indicator and normal weight, then gives the
      * tab that matches tabOrderCount the darker color, a visible indicator and bold text.
      * Example: with tabOrderCount 2, the first tab stays plain and the second is bolded.
      */
     fun updateTabStyles() {
        binding.run {
            tabAllTv.setTextColor(Color.parseColor("#798394"))
            tabAllView.visibility = View.GONE
            tabAllTv.setTypeface(null, Typeface.NORMAL)

            tabWaltTv.setTextColor(Color.parseColor("#798394"))
            tabWaltView.visibility = View.GONE
            tabWaltTv.setTypeface(null, Typeface.NORMAL)
            when (tabOrderCount) {
                1 -> {
                    tabAllTv.setTextColor(Color.parseColor("#333333"))
                    tabAllView.visibility = View.VISIBLE
                    tabAllTv.setTypeface(null, Typeface.BOLD)
                }
                2 -> {
                    tabWaltTv.setTextColor(Color.parseColor("#333333"))
                    tabWaltView.visibility = View.VISIBLE
                    tabWaltTv.setTypeface(null, Typeface.BOLD)
                }
                else -> Unit
            }
        }
    }

    /**
     * Stores the index only. The tabs look the same until updateTabStyles runs, and no listener is
     * called.
     */
    fun setTabOrderCount(tabCount: Int){
        tabOrderCount = tabCount
    }

    fun setTobClickListener(listener: TabOrderListener){
        tabListener = listener
    }

}
