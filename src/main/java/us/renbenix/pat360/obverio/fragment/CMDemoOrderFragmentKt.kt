/*
 * Data-binding adapters for the portfolio order screen. showRecyclerView builds the list adapter
 * and its data manager on the first non-null list. Later lists replace that manager's contents.
 * showTab adds one custom tab view per tab entry. The two placeholder adapters set opposite
 * visibilities for the same boolean.
 */
@file:JvmName("CMDemoOrderFragmentKt")

package us.renbenix.pat360.obverio.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.util.PayloadProvider
import com.google.android.material.tabs.TabLayout
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMDemoOrderAdapter
import us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData
import us.renbenix.pat360.obverio.lib.api.bean.DemoTab
import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter

/**
 * 显示RecyclerAdapter
 */
@BindingAdapter(
    "showRecyclerView", "setPresenter", "scrollToPosition", "swipeRefresh"
)
fun showRecyclerView(
    recyclerView: PullLoadMoreRecyclerView,
    demoOrderList: List<DemoOrderData>?,
    presenter: CMDemoOrderPresenter,
    scrollToPosition: Int,
    swipeRefresh: Boolean
) {
    // A null list leaves whatever the list already shows untouched, including its loading state.
    if (demoOrderList == null) return

    // When swipeRefresh is false, any pending load-more footer is closed before the new data is
    // shown.
    if (!swipeRefresh){
        recyclerView.setPullLoadMoreCompleted()
    }

    //设置显示
    if (recyclerView.recyclerView.adapter == null) {
        //初始化
        val ra = CMDemoOrderAdapter(presenter)
        // Items count as unchanged when demoOrder returns true for the old and new item. A null
        // payload means changed rows get no partial update.
        val dm = DataListManager<DemoOrderData>(ra, object : PayloadProvider<DemoOrderData> {
            override fun areContentsTheSame(oldItem: DemoOrderData, newItem: DemoOrderData): Boolean {
                return oldItem.demoOrder(newItem)
            }

            override fun getChangePayload(oldItem: DemoOrderData?, newItem: DemoOrderData?): Any? {
                return null
            }
        })
        // This manager is the adapter's first, which the update branch relies on when it reads
        // dataManager.get(0).
        ra.addDataManager(dm)
        dm.set(demoOrderList)
        // A change in multi-selection redraws every row.
        dm.setMultiSelectionChangedListener {
            ra.notifyDataSetChanged()
        }
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.recyclerView.layoutManager = layoutManager
        recyclerView.recyclerView.adapter = ra
    } else {
        //数据更新
        val ra = recyclerView.recyclerView.adapter as CMDemoOrderAdapter
        (ra.dataManager.get(0) as DataListManager<DemoOrderData>).set(demoOrderList)
        // Redraws the whole list after its contents are replaced, for example after a new page or
        // a tab switch.
        ra.notifyDataSetChanged()
    }
}


@BindingAdapter(
    "showTab"
)
fun showTab(
    tabLayout: TabLayout,
    tabList: List<DemoTab>?
) {
    if (tabList == null) return
    // Each call appends tabs without removing existing ones, so binding the same list twice yields
    // duplicate tabs.
    if (tabList.isEmpty()) return
    // Add tabs dynamically
    for (tool in tabList.indices) {
        val tabView = LinearLayout.inflate(
            tabLayout.context, R.layout.demo_item_tab_layout, null
        )
        // The tab label comes from the entry's name. The fragment's selection handler later looks
        // up this tab_text view and the indicator inside the same layout.
        tabView.findViewById<TextView>(R.id.tab_text).text = tabList[tool].name
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView))
    }

}

/**
 * 占位图
 */
@BindingAdapter(
    "setPlaceholder"
)
fun setPlaceholder(
    linearLayout: LinearLayout,
    showPlaceholder: Boolean
) {
    // True hides this layout, the opposite of setDataPlaceholder below.
    if (showPlaceholder) {
        linearLayout.visibility = View.GONE
    } else {
        linearLayout.visibility = View.VISIBLE
    }
}

/**
 * 占位图
 */
@BindingAdapter(
    "setDataPlaceholder"
)
fun setDataPlaceholder(
    linearLayout: LinearLayout,
    showPlaceholder: Boolean
) {
    // True shows this layout, so a layout bound to both attributes with the same value would be
    // hidden by one and shown by the other.
    if (showPlaceholder) {
        linearLayout.visibility = View.VISIBLE
    } else {
        linearLayout.visibility = View.GONE
    }
}
