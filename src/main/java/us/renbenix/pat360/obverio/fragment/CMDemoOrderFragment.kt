/*
 * Shows a tabbed list of portfolio orders and loads it page by page. onCreate builds the view
 * model and presenter, and both must exist before onHiddenChanged or any binding runs.
 * onCreateView hands them to the data-bound layout. Selecting a tab restyles every tab, records a
 * tracking event, stores the tab position in mClickTabPosition and reloads the list with true.
 * Reaching the bottom of the list requests more with false. The tab list is fetched once, when the
 * fragment is first shown while mTabList is still null.
 */
package us.renbenix.pat360.obverio.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.FragmentDemoOrderBinding
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.viewmodel.CMDemoOrderViewModel

/**
 * 作品集订单
 */
class CMDemoOrderFragment : Fragment() {

    private var mActivity: CMMainActivity? = null
    //VM
    private lateinit var cmDemoOrderViewModel: CMDemoOrderViewModel

    //P
    private lateinit var cmDemoOrderPresenter: CMDemoOrderPresenter

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A null mTabList means the tabs were never loaded, so showing the fragment again does
            // not fetch them a second time.
            if (cmDemoOrderViewModel.mTabList.value == null) {
                cmDemoOrderViewModel.getDemoTabDataList(mActivity!!)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        mActivity = activity as CMMainActivity
        cmDemoOrderViewModel = ViewModelProviders.of(this).get(CMDemoOrderViewModel::class.java)
        cmDemoOrderPresenter = CMDemoOrderPresenter(cmDemoOrderViewModel, mActivity!!)
        cmDemoOrderPresenter.create(savedInstanceState)
        // Starts the selected position at 0 before any tab selection can update it.
        cmDemoOrderViewModel.mClickTabPosition.value = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentDemoOrderBinding>(
            inflater,
            R.layout.fragment_demo_order,
            container,
            false
        )
        binding.presenter = cmDemoOrderPresenter
        binding.viewModel = cmDemoOrderViewModel
        // Binding to the view lifecycle stops LiveData updates once this view is destroyed, even
        // though the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TabLayout>(R.id.cm_tab_layout)
            .addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Walks every loaded tab, so mTabList must already hold a value when a tab
                        // is selected, or the !! throws.
                        for (i in 0..cmDemoOrderViewModel.mTabList.value!!.size - 1) {
                            // If a tab has no custom view, the whole handler returns. Later tabs
                            // are left unstyled, and if this happens before the selected index, no
                            // tracking or reload takes place.
                            val customLayout = this@CMDemoOrderFragment.view!!.findViewById<TabLayout>(R.id.cm_tab_layout)
                                .getTabAt(i)?.customView ?: return
                            val indicator =
                                customLayout.findViewById<View>(R.id.tab_item_indicator)
                            val textView = customLayout.findViewById<TextView>(R.id.tab_text)
                            if (i == tab.position) {
                                indicator.visibility = View.VISIBLE
                                textView.apply {
                                    setTextColor(Color.parseColor("#333333"))
                                    textSize = 18f
                                }
                                //埋点
                                CMGrowingIOHelper.trackCaseTabClick(textView.text.toString())
                                // The position is stored before the reload so the view model can
                                // read which tab to load.
                                cmDemoOrderViewModel.mClickTabPosition.value = (tab.position)
                                cmDemoOrderViewModel.getDemoTabOrderList(mActivity!!, true)
                            } else {
                                textView.apply {
                                    setTextColor(Color.parseColor("#999999"))
                                    textSize = 14f
                                }
                                indicator.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            )

        // Selecting index 1 fires onTabSelected only if at least two tabs already exist; otherwise
        // getTabAt returns null and nothing happens.
        view.findViewById<TabLayout>(R.id.cm_tab_layout).getTabAt(1)?.select()

        //滑动加载更多
        view.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            .setPullRefreshEnable(false)
        // Pull-down refresh is off and bottom loading is on, which is why onRefresh below is
        // empty.
        view.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            .setPushRefreshEnable(true)
        view.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            .setRefreshing(false)
        view.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            .setFooterViewText("loading")

        view.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
            .setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                override fun onRefresh() {

                }

                override fun onLoadMore() {
                    // Passes false, where tab selection passes true, so bottom loading goes
                    // through the same view model call with the other flag.
                    cmDemoOrderViewModel.getDemoTabOrderList(mActivity!!, false)
                }
            })
    }
}
