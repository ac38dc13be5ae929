/*
 * Binds DemoOrderData items to the item_demo_order_data layout. canBindData selects this binder
 * for any DemoOrderData, and createBinding inflates the row without attaching it. bindModel gives
 * the layout the shared CMDemoOrderPresenter and the order item, which may be null.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemDemoOrderDataBinding
import us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData
import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter

class CMDemoOrderBinder(var cmDemoOrderPresenter: CMDemoOrderPresenter) :
    ItemDataBinder<DemoOrderData, ItemDemoOrderDataBinding>() {

    override fun bindModel(
        item: DemoOrderData?,
        binding: ItemDemoOrderDataBinding,
        holder: ViewHolder<DemoOrderData, ItemDemoOrderDataBinding>
    ) {
        // The same presenter instance goes to every row, and replacing the field affects only rows
        // bound afterwards.
        binding.presenter = cmDemoOrderPresenter
        binding.orderModel = item

    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemDemoOrderDataBinding {
        return DataBindingUtil.inflate<ItemDemoOrderDataBinding>(
            inflater,
            R.layout.item_demo_order_data, parent, false
        )
    }

    override fun canBindData(item: Any?): Boolean = item is DemoOrderData

}
