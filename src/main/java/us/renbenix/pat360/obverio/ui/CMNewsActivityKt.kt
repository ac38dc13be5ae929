/*
 * Binding adapters for the news screen: showNewsList builds the list adapter the first time a
 * non-empty list arrives and afterwards only swaps the data, while showNullNews shows an
 * empty-state layout when there are no items. The JvmName annotation fixes the Java class name
 * these top-level functions compile into.
 */
@file:JvmName("CMNewsActivityKt")

package us.renbenix.pat360.obverio.ui

import android.view.View
import android.widget.RelativeLayout

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.util.PayloadProvider
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import us.renbenix.pat360.obverio.adapter.CMNewsAdapter
import us.renbenix.pat360.obverio.lib.api.bean.DataItem
import us.renbenix.pat360.obverio.presenter.CMNewsPresenter

@BindingAdapter("showNewsList", "presenter")
fun showNewsList(recyclerView: PullLoadMoreRecyclerView, newsList: List<DataItem>?, presenter: CMNewsPresenter) {
    // A null or empty list returns without touching the recycler view, so the rows from the
    // previous list stay in place.
    if (!newsList.isNullOrEmpty()) {
        if (recyclerView.getRecyclerView().adapter == null) {
            val adapter = CMNewsAdapter(presenter)
            // No change payload is produced, and two items count as equal in content when dataNews
            // returns true for them.
            val dataListManager = DataListManager(adapter, object : PayloadProvider<DataItem> {
                override fun getChangePayload(oldItem: DataItem?, newItem: DataItem?): Any? {
                    return null
                }

                override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
                    return oldItem.dataNews(newItem)
                }
            })
            adapter.addDataManager(dataListManager)
            dataListManager.set(newsList)
            // Any change in multi-selection rebinds every row.
            dataListManager.setMultiSelectionChangedListener {
                adapter.notifyDataSetChanged()
            }
            with(recyclerView.getRecyclerView()) {
                layoutManager = LinearLayoutManager(recyclerView.context)
                setAdapter(adapter)
            }
        } else {
            val adapter = recyclerView.getRecyclerView().adapter as CMNewsAdapter
            // Relies on the adapter being the CMNewsAdapter made in the first branch, whose first
            // data manager is the list manager added there.
            val dataListManager = adapter.getDataManager()[0] as DataListManager<DataItem>
            dataListManager.set(newsList)
            adapter.notifyDataSetChanged()
        }
    }
}

@BindingAdapter("showNullNews")
fun showNullNews(relativeLayout: RelativeLayout, newsList: List<DataItem>?) {
    // Visible for null or empty lists, gone otherwise, the opposite of the case where showNewsList
    // updates the rows.
    if (newsList.isNullOrEmpty()) {
        relativeLayout.visibility = View.VISIBLE
    } else {
        relativeLayout.visibility = View.GONE
    }
}
