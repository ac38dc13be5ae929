package us.renbenix.pat360.obverio.view.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import us.renbenix.pat360.obverio.view.banner.holder.MZHolderCreator
import us.renbenix.pat360.obverio.view.banner.holder.MZViewHolder

/**
 * A paging banner: one page per item, built by the holders [setPages] is given, a row of dots
 * marking the current page, and autoplay ([start]/[pause]) that moves to the next page every
 * [delayMillis], wrapping after the last.
 */
open class MZBannerView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told which page was clicked, with the page's view. */
    fun interface BannerPageClickListener {
        fun onPageClick(view: View, position: Int)
    }

    var delayMillis = 3000L

    private val pager = ViewPager(context)
    private val indicator = LinearLayout(context)
    private val handler = Handler(Looper.getMainLooper())
    private var pages: List<T> = emptyList()
    private var creator: MZHolderCreator<out MZViewHolder<T>>? = null
    private var clickListener: BannerPageClickListener? = null
    private var playing = false

    private val next = object : Runnable {
        override fun run() {
            if (!playing) return
            if (pages.size >= 2) pager.currentItem = (pager.currentItem + 1) % pages.size
            handler.postDelayed(this, delayMillis)
        }
    }

    init {
        addView(pager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        indicator.orientation = LinearLayout.HORIZONTAL
        indicator.gravity = Gravity.CENTER
        addView(indicator, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                markIndicator(position)
            }
        })
    }

    fun setBannerPageClickListener(listener: BannerPageClickListener?) {
        clickListener = listener
    }

    fun setIndicatorVisible(visible: Boolean) {
        indicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Replaces the pages; each page gets a holder of its own from [creator]. */
    fun setPages(datas: List<T>?, creator: MZHolderCreator<out MZViewHolder<T>>) {
        pages = datas ?: emptyList()
        this.creator = creator
        pager.adapter = BannerAdapter()
        buildIndicator()
    }

    fun start() {
        if (playing) return
        playing = true
        handler.postDelayed(next, delayMillis)
    }

    fun pause() {
        playing = false
        handler.removeCallbacks(next)
    }

    fun destroy() {
        pause()
        clickListener = null
    }

    fun getViewPager(): ViewPager = pager

    private fun buildIndicator() {
        indicator.removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in pages.indices) {
            val dot = View(context)
            val lp = LinearLayout.LayoutParams(size, size)
            lp.setMargins(size / 2, size, size / 2, size)
            indicator.addView(dot, lp)
        }
        markIndicator(pager.currentItem)
    }

    private fun markIndicator(position: Int) {
        for (i in 0 until indicator.childCount) {
            indicator.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.WHITE else Color.GRAY)
            }
        }
    }

    private inner class BannerAdapter : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val holder = creator!!.createViewHolder()
            val view = holder.createView(container.context)
            holder.onBind(container.context, position, pages[position])
            view.setOnClickListener { clickListener?.onPageClick(it, position) }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
