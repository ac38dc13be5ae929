/*
 * Shows the user's orders in a RecyclerView and lets the user pick one, going back to the previous
 * screen when the top bar is tapped. The view model and the presenter are built lazily, and the
 * presenter is built from the view model. Each order list the view model emits is first checked
 * against the selection held in the presenter's commonViewModel, and then it is bound to the list.
 * The adapter is created once and refilled on later emissions.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.silmood.bindapter.Bindapter

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.ui.CMCreditActivity

class CMCreditOrderListFragment : CMCreditActivity.CMBaseCreditFragment() {

    companion object {
        fun newInstance() = CMCreditOrderListFragment()
    }

    override val viewModel: CMCreditOrderListViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditOrderListViewModel::class.java)
    }
    override val layoutId: Int = R.layout.cmcredit_order_list_fragment
    override val presenter: CMCreditOrderListPresenter by lazy {
        CMCreditOrderListPresenter(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.cmcredit_purchase_top_bar_ll).setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }
        // Observing with viewLifecycleOwner keeps requireView() valid inside the callback, and a
        // null list is ignored.
        viewModel.listCMorder.observe(viewLifecycleOwner, Observer { list ->
            if (list != null) {

                // Every order whose orderId matches the already chosen order is flagged as
                // selected, so it shows as picked when the list reopens. With no selection,
                // nothing is flagged.
                val selectedOrder = presenter.commonViewModel.selectedOrder.value
                selectedOrder?.let { order ->
                    list.filter { it.orderId == order.orderId }.map { it.isSelected = true }
                }

                bindList(requireView().findViewById(R.id.credit_order_list), list)
            }
        })
    }

    private fun bindList(
        orderList: RecyclerView,
        list: List<CMOrder>
    ) {
        // The first bind creates the adapter and a vertical LinearLayoutManager. Later binds reuse
        // the existing adapter instead of building a new one.
        if (orderList.adapter == null) {
            val classAdapter =
                Bindapter<CMOrder>(R.layout.item_credit_order_data, 19, presenter, 27)
            val manager = LinearLayoutManager(orderList.context)
            orderList.apply {
                manager.orientation = RecyclerView.VERTICAL
                manager.isSmoothScrollbarEnabled = true
                manager.isAutoMeasureEnabled = true
                classAdapter.replaceItems(list)
                layoutManager = manager
                adapter = classAdapter
                setHasFixedSize(true)
            }

        } else {
            val classAdapter = (orderList.adapter as Bindapter<CMOrder>)
            // Swap the adapter's private backing list before replacing its items
            val field = classAdapter::class.java.getDeclaredField("items")
            field.isAccessible = true
            // The list read from the field is emptied and refilled in place with the new orders
            // before replaceItems runs.
            val arrayList = field.get(classAdapter) as MutableList<CMOrder>
            arrayList.clear()
            arrayList.addAll(list)
            classAdapter.replaceItems(list)
        }
    }
}
