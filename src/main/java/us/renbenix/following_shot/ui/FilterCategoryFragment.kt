/*
 * Shows one package's filters in a two-column grid and reports taps on the UI bus. The values
 * stored by newInstance are read back in onCreate, which looks up the filter list by package key.
 * onViewCreated registers on the bus and wires up the adapter, whose item clicks post a
 * FilterSelectedEvent carrying the tapped filter. When a PhotoFilterIconFinishEvent arrives for
 * the same package key, the grid is redrawn.
 */
package us.renbenix.following_shot.ui

import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.squareup.otto.Subscribe


import us.renbenix.following_shot.R
import us.renbenix.following_shot.event.FilterSelectedEvent
import us.renbenix.following_shot.event.PhotoFilterIconFinishEvent
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.ui.adapter.FilterAdapter
import us.renbenix.pat360.basemodule.otto.BusUi

@Instrumented
class FilterCategoryFragment : Fragment() {

    private var filterInfoList: List<FilterResLoader.FilterInfo>? = null
    private var isPreview = false
    private lateinit var mFilterAdapter: FilterAdapter
    lateinit var pkgKey: String
    /**
     * 是否已被选中
     */
    var isSelected = false
    var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderId = arguments!!.getString(KEY_ORDER_ID)
        pkgKey = arguments!!.getString(KEY_PKG)
        isPreview = arguments!!.getBoolean(KEY_PREVIEW)
        // This is null when the map has no entry for pkgKey, and onViewCreated's !! would then
        // throw.
        filterInfoList = FilterResLoader.getInstance().filterMap[pkgKey]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filer_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so bus events reach this fragment
        // only while its view exists.
        BusUi.getInstance().register(this)
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.filter_list_rv).setHasFixedSize(false)
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        // The adapter uses the same list that the click handler indexes, so a position maps to the
        // filter shown in that cell.
        mFilterAdapter = FilterAdapter(filterInfoList!!, requireActivity())
        mFilterAdapter.setPreview(isPreview)
        mFilterAdapter.setOnFilterRecyclerItemListener(object : FilterAdapter.OnFilterRecyclerItemListener {
            override fun onItemClick(position: Int) {
                BusUi.getInstance().post(FilterSelectedEvent(filterInfoList!![position]))
            }
        })
        view!!.findViewById<RecyclerView>(R.id.filter_list_rv).adapter = mFilterAdapter
        view!!.findViewById<RecyclerView>(R.id.filter_list_rv).layoutManager = layoutManager

    }

    override fun onDestroyView() {
        super.onDestroyView()
        BusUi.getInstance().unregister(this)
    }

    /**
     * Marks the fragment as selected on the first call and redraws every item. It relies on
     * mFilterAdapter, which is only set once onViewCreated has run.
     */
    fun notifyAdapter() {
        if (!isSelected) {
            isSelected = true
        }
        mFilterAdapter.notifyDataSetChanged()
    }

    /**
     * Otto delivers every posted PhotoFilterIconFinishEvent while the fragment is registered. Only
     * events whose pkgKey equals this fragment's key cause a redraw; all others are ignored.
     */
    @Subscribe
    fun onEvent(event: PhotoFilterIconFinishEvent) {
        when (event.pkgKey) {
            pkgKey -> notifyAdapter()
            else -> return
        }
    }

    /**
     * These overrides call the framework first, then pass the hidden, pause, resume and visibility
     * changes to VdsAgent.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        private val KEY_PKG = "pkg"
        private val KEY_PREVIEW = "preview"
        private val KEY_ORDER_ID = "orderId"
        /**
         * Stores the three values under the keys that onCreate reads. A fragment created without
         * this factory has null arguments, so onCreate's !! throws.
         */
        fun newInstance(isPreview: Boolean, pkgKey: String, orderId: String): FilterCategoryFragment {
            val fragment = FilterCategoryFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_PREVIEW, isPreview)
            bundle.putString(KEY_PKG, pkgKey)
            bundle.putString(KEY_ORDER_ID, orderId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
