/*
 * Binds the CMTabOrderListNull placeholder row shown when an order tab has no orders, inflating
 * item_main_order_null_data and handing it the placeholder model.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.basemodule.bean.CMTabOrderListNull
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemMainOrderNullDataBinding

class CMOrderNullBinder : ItemDataBinder<CMTabOrderListNull, ItemMainOrderNullDataBinding>(){
    override fun canBindData(item: Any?): Boolean {
        return item is CMTabOrderListNull
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemMainOrderNullDataBinding {
        return DataBindingUtil.inflate(inflater, R.layout.item_main_order_null_data, parent, false)
    }

    /**
     * Returning the full span count makes the placeholder fill a whole grid row, e.g. 3 of 3
     * columns.
     */
    override fun getSpanSize(maxSpanCount: Int): Int {
        return maxSpanCount
    }

    override fun bindModel(
        item: CMTabOrderListNull?,
        binding: ItemMainOrderNullDataBinding?,
        holder: ViewHolder<CMTabOrderListNull, ItemMainOrderNullDataBinding>?
    ) {
        // The safe call skips binding when no binding is supplied.
        binding?.orderModel = item
    }
}
