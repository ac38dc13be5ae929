/*
 * Shows the credit experience-function tasks as a tab strip of groups above a list of the selected
 * group's items, driven by LiveData in CMCreditTaskExperienceFunctionViewModel. An update to
 * listFucData rebuilds the tabs and picks which group's items go to listFuncItem. Selecting a tab
 * also posts that group's items. Each listFuncItem value rebinds the RecyclerView through
 * bindList. The presenter is built on the same view model and handed to the row adapter, so row
 * buttons reach it; loading toggles a progress overlay, and the top bar pops the navigation back
 * stack.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.silmood.bindapter.Bindapter

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.CreditFuncItem
import us.renbenix.pat360.obverio.ui.ui.CMBaseFragment
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

/**
 * 积分体验功能
 */
class CMCreditTaskExperienceFunctionFragment :  CMBaseFragment<CMBaseLifePresenter<out CMBaseViewModel>>(){
    /**
     * Each access looks the view up again through requireView, so these properties work only while
     * the fragment's view exists.
     */
    private val cm_common_process_layer: android.widget.FrameLayout get() = requireView().findViewById(R.id.cm_common_process_layer)
    private val credit_func_table: TabLayout get() = requireView().findViewById(R.id.credit_func_table)
    private val credit_func_page: RecyclerView get() = requireView().findViewById(R.id.credit_func_page)

    companion object {
        fun newInstance() = CMCreditTaskExperienceFunctionFragment()

    }

    /**
     * Scoped to this fragment, and the same instance is given to the presenter below.
     */
    override val viewModel: CMCreditTaskExperienceFunctionViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditTaskExperienceFunctionViewModel::class.java)
    }
    override val presenter: CMBaseLifePresenter<CMBaseViewModel> by lazy {
        CMCreditTaskExperienceFunctionPresenter(viewModel)
    }

    override val layoutId: Int = R.layout.cmcredit_task_experience_function_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            it?.run {
                cm_common_process_layer.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        })

        viewModel.listFucData.observe(viewLifecycleOwner, Observer {
            it?.run {
                // Keeps the selected tab when its position lies in 1 until size, else falls back
                // to 0: with 3 groups and tab 2 selected the index stays 2, but after a reload
                // with 2 groups it becomes 0.
                var index= if (credit_func_table.selectedTabPosition in 1 until it.size) credit_func_table.selectedTabPosition else 0
                // Posts the chosen group's items before the tabs are rebuilt, because removing all
                // tabs drops the current selection.
                if (index < it.size) viewModel.listFuncItem.postValue(it[index].items)

                // Tabs are recreated on every update, so tab positions match indexes in the new
                // list.
                credit_func_table.removeAllTabs()
                for (item in it) {
                    val tab =  credit_func_table.newTab()
                    tab.contentDescription = item.name
                    tab.text = item.name
                    credit_func_table.addTab(tab)
                }
                // getTabAt returns null for an index with no tab, and then no tab is selected
                // here.
                credit_func_table.getTabAt(index)?.select()
            }
        })

        credit_func_table.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selections made before any group data has loaded are ignored; the tab position
                // indexes straight into the list that built the tabs.
                viewModel.listFucData.value?.run {
                    viewModel.listFuncItem.postValue(this[tab.position].items)
                }
            }
        })

        viewModel.listFuncItem.observe(viewLifecycleOwner, Observer {
            it?.run {
                bindList(credit_func_page,this)
            }
        })

        val topBar: TextView = view.findViewById(R.id.cmcredit_experience_top_bar)
        topBar.setOnClickListener(View.OnClickListener { view ->
            Navigation.findNavController(view).popBackStack()
        })
    }


    // 数据绑定绑定列表
    private fun bindList(recyclerView: RecyclerView,itemList: ArrayList<CreditFuncItem>) {
        val adapter = recyclerView.adapter
        // The first call creates the adapter, a vertical layout manager and fixed sizing; later
        // calls reuse the installed adapter and only swap its items.
        if (adapter == null) {
            // 17 and 27 are data-binding variable ids
            val bindAdapter = Bindapter<CreditFuncItem>(R.layout.item_func_item, 17, presenter, 27)
            val layoutManager = LinearLayoutManager(recyclerView.context)
            layoutManager.orientation = RecyclerView.VERTICAL
            layoutManager.isSmoothScrollbarEnabled = true
            layoutManager.isAutoMeasureEnabled = true
            bindAdapter.replaceItems(itemList)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = bindAdapter
            recyclerView.setHasFixedSize(true)
        } else {
            // The cast relies on the adapter having been installed by the first branch.
            val bindAdapter: Bindapter<CreditFuncItem> = adapter as Bindapter<CreditFuncItem>
            // Reads the adapter's private items list by reflection, clears it and copies the new
            // items in, then calls replaceItems as well; getDeclaredField throws if the class has
            // no field named items.
            val declaredField = bindAdapter.javaClass.getDeclaredField("items")
            declaredField.setAccessible(true)//打破访问检测
            (declaredField.get(bindAdapter) as MutableList<CreditFuncItem>).clear()
            (declaredField.get(bindAdapter) as MutableList<CreditFuncItem>).addAll(itemList)
            bindAdapter.replaceItems(itemList)
        }
    }


}
