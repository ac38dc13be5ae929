/*
 * Shows the user's credit points, a tab bar of goods types and a two-column grid of the goods in
 * the selected type. The view model holds the tab types, a map from type string to goods list, the
 * selected key, a loading flag and one-shot navigation requests, and the fragment observes each of
 * these. Choosing a tab writes the selected key, whose observer looks up the goods and binds the
 * grid. Pull-to-refresh hands off to the presenter, which shares the same view model.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.silmood.bindapter.Bindapter
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.binder.CMCreditGoodsItemBinder
import us.renbenix.pat360.obverio.lib.api.bean.CreditGoods
import us.renbenix.pat360.obverio.presenter.CMCreditPresenter
import us.renbenix.pat360.obverio.ui.ui.CMBaseFragment
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel
import us.renbenix.pat360.obverio.viewmodel.livedata.CMUserCreditLiveData

class CMCreditFragment : CMBaseFragment<CMBaseLifePresenter<out CMBaseViewModel>>() {
    lateinit var creditLiveData: CMUserCreditLiveData

    companion object {
        fun newInstance() = CMCreditFragment()
    }

    /**
     * Scoped to this fragment, so the same instance outlives view recreation and the observers
     * below reattach to its current values.
     */
    override val viewModel: CMCreditViewModel by lazy { ViewModelProviders.of(this).get(CMCreditViewModel::class.java) }

    override val presenter: CMCreditPresenter by lazy { CMCreditPresenter(viewModel) }

    override val layoutId: Int
        get() = R.layout.cmcredit_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new instance is made for each created view, and observing with viewLifecycleOwner
        // drops the observer when the view is destroyed.
        creditLiveData = CMUserCreditLiveData()
        creditLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.credit_center_point).text = it.points.toString()
            }
        })

        requireView().findViewById<TextView>(R.id.cmcredit_fun_top_bar).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.credit_center_point).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_CMCreditFragment_to_CMCreditPointsDetailFragment)
        }
        requireView().findViewById<LinearLayout>(R.id.credit_center_enter).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_CMCreditFragment_to_CMCreditTaskListFragment)
        }

        // Each type becomes a tab whose title is its toString, so tab position i maps to
        // goodsType[i].
        viewModel.goodsType.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            requireView().findViewById<CommonTabLayout>(R.id.cm_credit__tab).setTabData(arrayListOf<CustomTabEntity>().apply {
                addAll(it.map { type ->
                    Tab(type.toString())
                })
            })
        })

        viewModel.selectPoints.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            if (it.isNotEmpty()) {
                // Returns without rebinding if the selected key has no entry in goodsMap or the
                // map is unset.
                bindCreditGoodsItem(viewModel.goodsMap.value?.get(it) ?: return@Observer)
            }
        })

        viewModel.boost.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // Cleared before navigating so a reattached observer cannot replay the same
            // navigation; the null this posts is ignored by the early return above.
            viewModel.boost.value = null
            Navigation.findNavController(requireView()).navigate(it.dst, it.args)
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // A null loading value counts as not refreshing.
            requireView().findViewById<SwipeRefreshLayout>(R.id.cm_credit_swipe_refresh).isRefreshing = it == true
        })
        requireView().findViewById<CommonTabLayout>(R.id.cm_credit__tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Relies on goodsType being set, since the tabs were built from it; the stored
                // string is the goodsMap key looked up above.
                viewModel.selectPoints.value = viewModel.goodsType.value!![position].toString()
            }

            override fun onTabReselect(position: Int) {
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.cm_credit_swipe_refresh).setOnRefreshListener { presenter.refresh() }
    }

    /**
     * Builds a new adapter and layout manager on every call, replacing the grid's previous
     * contents.
     */
    private fun bindCreditGoodsItem(item: List<CreditGoods>) {
        // 5 and 6 are the data binding variable ids of the item and the presenter
        val binder = Bindapter<CMCreditGoodsItemBinder>(R.layout.item_credit_goods_item, 5, presenter, 6).apply {
            replaceItems(item.map { e -> CMCreditGoodsItemBinder(e) })
        }
        requireView().findViewById<RecyclerView>(R.id.cm_credit_goods_list).adapter = binder
        requireView().findViewById<RecyclerView>(R.id.cm_credit_goods_list).layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Title-only tab entry; both icon getters return 0.
     */
    private class Tab(val title: String) : CustomTabEntity {
        override fun getTabTitle(): String {
            return title
        }

        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabUnselectedIcon(): Int {
            return 0
        }

    }
}
