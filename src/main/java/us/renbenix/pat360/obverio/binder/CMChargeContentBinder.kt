/*
 * Binds each CMChargeContent item in a multi-view list to the item_charge_content layout. The
 * adapter asks canBindData to pick this binder, createBinding inflates a row, and bindModel fills
 * the layout's cmContent and presenter variables. The one presenter passed in is shared by every
 * row.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.basemodule.bean.CMChargeContent
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemChargeContentBinding
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew

class CMChargeContentBinder(var presenter: CMChargePresenterNew) :
    ItemDataBinder<CMChargeContent, ItemChargeContentBinding>() {
    override fun canBindData(item: Any?): Boolean = item is CMChargeContent

    override fun bindModel(
        item: CMChargeContent,
        binding: ItemChargeContentBinding,
        holder: ViewHolder<CMChargeContent, ItemChargeContentBinding>?
    ) {
        binding.cmContent = item
        binding.presenter = presenter
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemChargeContentBinding = DataBindingUtil.inflate<ItemChargeContentBinding>(
        inflater,
        R.layout.item_charge_content,
        parent,
        false
    )

    /**
     * Returning the full count makes each content row span a whole grid row.
     */
    override fun getSpanSize(maxSpanCount: Int): Int = maxSpanCount
}
