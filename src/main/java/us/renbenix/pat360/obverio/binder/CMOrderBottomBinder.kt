/*
 * Binds plain String items in a multiviewadapter list: any String is accepted and gets its own
 * inflated item_main_order_bottom row.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemMainOrderBottomBinding

class CMOrderBottomBinder: ItemDataBinder<String, ItemMainOrderBottomBinding>(){
    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemMainOrderBottomBinding {
        return DataBindingUtil.inflate(inflater, R.layout.item_main_order_bottom, parent, false)
    }

    /**
     * Nothing is bound, so the row always shows the layout's static content, whatever the string
     * holds.
     */
    override fun bindModel(
        item: String?,
        binding: ItemMainOrderBottomBinding?,
        holder: ViewHolder<String, ItemMainOrderBottomBinding>?
    ) {

    }

}
