/*
 * Hosts the cases screen, which has a tab strip filled from the store and a paged order list below
 * it. bindView dispatches the tab-list action and passes its results to TabsCollector. It turns
 * tab selection into CMActionSelectPage and collects the store's pagedPhotos flow through
 * ResultCollector, which feeds the adapter. The collectors reach the shared adapter through
 * getAdapter, and the click listener receives the binding.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.home.binding.FragmentCaseBinding
import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionDemoTabList
import us.renbenix.pat360.obverio.redux.action.CMActionSelectPage

@Router(path = "/v7/home/case")
class CMCaseFragment :
    FWFragment<HomeListViewModel, FragmentCaseBinding>() {

    /**
     * Inflated on the first access of binding, with attachToParent set to false.
     */
    private val bindingDelegate: Lazy<FragmentCaseBinding> =
        lazy {
            FragmentCaseBinding.inflate(
                layoutInflater,
                container,
                false
            )
        }
    override val binding: FragmentCaseBinding by bindingDelegate

    private var adapter = CMCaseAdapter()

    fun getAdapter(): CMCaseAdapter {
        return adapter
    }

    fun getFWBinding(): FragmentCaseBinding {
        return binding
    }

    override fun bindView(vm: HomeListViewModel, vb: FragmentCaseBinding) {

            // Each result of the tab-list action goes to TabsCollector, which adds one tab for
            // each entry.
            lifecycleScope.launch {
                CMStore.dispatch(CMActionDemoTabList())
                .collect(TabsCollector(this@CMCaseFragment,vb))
            }

        vb.cmTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tvTitle = tab?.customView?.findViewById<TextView>(R.id.tab_text)
                tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvTitle?.setTextColor(Color.parseColor("#333333"))
                val tabView = tab?.customView?.findViewById<View>(R.id.demo_tab_view)
                tabView?.visibility = View.VISIBLE
                // Store pages are 1-based, so the first tab, at position 0, selects page "1".
                selectPage(tab!!.position+1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTitle = tab?.customView?.findViewById<TextView>(R.id.tab_text)
                tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvTitle?.setTextColor(Color.parseColor("#999999"))
                val tabView = tab?.customView?.findViewById<View>(R.id.demo_tab_view)
                // INVISIBLE keeps the indicator's space, so a tab's size stays the same whether it
                // is selected or not.
                tabView?.visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })


        // The footer's retry reloads the whole list through refresh instead of retrying a single
        // page.
        vb.demoRv.adapter = adapter.withLoadStateFooter(
            footer = LoadStateFooterAdapter {
                adapter.refresh()
            }
        )
        // Collection pauses below STARTED and resumes on start, and each result goes to
        // ResultCollector.
        lifecycleScope.launchWhenStarted {
            //用协程监听生命周期插入数据
            CMStore.userState.pagedPhotos.flow
                .collect(ResultCollector(this@CMCaseFragment))
        }

        adapter.setOnItemClickListener(OrderClickListener(vb))
    }

    fun selectPage(position: Int) {
        lifecycleScope.launch {
            // Calling collect() with no collector runs the action's flow to completion and
            // discards its values.
            CMStore.dispatch(CMActionSelectPage(position.toString())).collect()
        }
    }
}
