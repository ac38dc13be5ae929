/*
 * Binds CMOrder items in a multiviewadapter list: createBinding inflates item_main_order_data, and
 * bindModel passes the row the presenter given to the constructor together with the order, so
 * every row shares one presenter instance.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemMainOrderDataBinding
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter

class CMOrderDataBinder(var cmMainPresenter: CMMainOrderPresenter) : ItemDataBinder<CMOrder, ItemMainOrderDataBinding>(){
    override fun canBindData(item: Any?): Boolean {
        return item is CMOrder
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemMainOrderDataBinding {
        return DataBindingUtil.inflate(inflater, R.layout.item_main_order_data, parent, false)
    }

    override fun bindModel(
        item: CMOrder?,
        binding: ItemMainOrderDataBinding,
        holder: ViewHolder<CMOrder, ItemMainOrderDataBinding>?
    ) {
        binding.presenter = cmMainPresenter
        // The item is assigned as received, so a null order reaches the layout variable unchanged.
        binding.orderModel = item
    }

}
