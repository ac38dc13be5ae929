package com.wuxiaolong.pullloadmorerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stands for the PullLoadMoreRecyclerView library (not served): called members only. A list in a
 * pull-to-refresh layout with a footer line; pulling down asks the listener to refresh, scrolling
 * to the last row asks it to load more, until [setPullLoadMoreCompleted] ends either.
 */
class PullLoadMoreRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface PullLoadMoreListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private val swipe = SwipeRefreshLayout(context)
    private val footer = TextView(context).apply { visibility = GONE }
    private var listener: PullLoadMoreListener? = null
    private var pushEnabled = true
    private var loading = false

    // Read as the property or through getRecyclerView(), as the library's callers do both.
    @get:JvmName("recyclerViewProperty")
    val recyclerView: RecyclerView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    fun getRecyclerView(): RecyclerView = recyclerView

    init {
        orientation = VERTICAL
        swipe.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(swipe, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(footer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        swipe.setOnRefreshListener {
            loading = true
            listener?.onRefresh()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (!pushEnabled || loading || dy <= 0 || view.canScrollVertically(1)) return
                loading = true
                footer.visibility = VISIBLE
                listener?.onLoadMore()
            }
        })
    }

    fun setOnPullLoadMoreListener(listener: PullLoadMoreListener) {
        this.listener = listener
    }

    fun setPullLoadMoreCompleted() {
        loading = false
        swipe.isRefreshing = false
        footer.visibility = GONE
    }

    fun setPullRefreshEnable(enable: Boolean) {
        swipe.isEnabled = enable
    }

    fun setPushRefreshEnable(enable: Boolean) {
        pushEnabled = enable
    }

    fun setRefreshing(refreshing: Boolean) {
        swipe.isRefreshing = refreshing
    }

    fun setFooterViewText(text: CharSequence) {
        footer.text = text
    }
}
