/*
 * Shows the user's credit points records in a list that grows page by page when pushed past its
 * end, with an empty-state layout when nothing comes back. The presenter wraps the same view
 * model, starts the first fetch in its onCreate and fetches the next page on each load-more
 * gesture. The fragment only reacts to the view model: it rebinds the list each time the
 * accumulated record list changes, and it ends the load-more spinner when loadingMore turns false.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.silmood.bindapter.Bindapter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import java.lang.reflect.Field

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.PayRecord
import us.renbenix.pat360.obverio.ui.ui.CMBaseFragment
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditPointsDetailFragment : CMBaseFragment<CMBaseLifePresenter<out CMBaseViewModel>>() {

    companion object {
        fun newInstance() = CMCreditPointsDetailFragment()
    }

    /**
     * Scoped to this fragment, so the presenter below and the observers in onViewCreated share one
     * instance.
     */
    override val viewModel: CMCreditPointsDetailViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditPointsDetailViewModel::class.java)
    }

    override val layoutId: Int = R.layout.cmcredit_points_detail_fragment

    override val presenter: CMCreditPointsDetailPresenter by lazy {
        CMCreditPointsDetailPresenter(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val allList = arrayListOf<PayRecord>()
        // Each emission holds every record loaded so far, not only the newest page; a null value
        // is ignored, and an empty one shows the empty-state layout instead of the list.
        viewModel.pointsDetailList.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isNotEmpty()) {
                    allList.addAll(it)
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_points_detail_list).recyclerView.overScrollMode =
                        View.OVER_SCROLL_NEVER
                    bindList(
                        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_points_detail_list).recyclerView,
                        it
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.credit_points_detail_empty_lay).visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.credit_points_detail_empty_lay).visibility = View.VISIBLE
                }
            }
        }
        // The view model posts false after each load-more request, on success or on error, so the
        // footer spinner stops after each attempt.
        viewModel.loadingMore.observe(viewLifecycleOwner) {
            if (it == false) {
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_points_detail_list)
                    .setPullLoadMoreCompleted()
            }
        }
        requireView().findViewById<TextView>(R.id.cmcredit_points_detail_top_bar).setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }
        requireView().findViewById<TextView>(R.id.credit_points_detail_btn).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_CMCreditPointsDetailFragment_to_CMCreditTaskListFragment)
        }
        // Only loading at the bottom is enabled; onRefresh below is left empty because
        // pull-to-refresh is switched off.
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_points_detail_list)
            .setPullRefreshEnable(false)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_points_detail_list)
            .setPushRefreshEnable(true)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_points_detail_list).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                presenter.loadMore()
            }
        })
    }

    /**
     * Creates the layout manager and adapter on the first call; later calls push the new list into
     * the adapter that already exists.
     */
    private fun bindList(
        recycleView: RecyclerView,
        items: ArrayList<PayRecord>
    ) {
        requireView().findViewById<ConstraintLayout>(R.id.credit_points_detail_empty_lay).visibility = if(items.isEmpty()) View.VISIBLE else View.INVISIBLE
        if (recycleView.adapter == null) {
            val layoutManager = LinearLayoutManager(recycleView.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager.isSmoothScrollbarEnabled = true
            layoutManager.isAutoMeasureEnabled = true
            // 26 is the data binding variable id used by the item layout
            val adapter = Bindapter<PayRecord>(R.layout.item_points_detail, 26)
            adapter.replaceItems(items)
            recycleView.layoutManager = layoutManager
            recycleView.adapter = adapter
            recycleView.setHasFixedSize(true)
        } else {
            // The adapter is reused, so items must already be the complete list to display.
            val adapter = recycleView.adapter as Bindapter<PayRecord>
            // Reset the adapter's private item list before replacing its items
            val f: Field = adapter.javaClass.getDeclaredField("items")
            f.isAccessible = true
            val list = f.get(adapter) as MutableList<PayRecord>
            list.clear()
            list.addAll(items)

            adapter.replaceItems(items)
        }
    }

}
