/*
 * Binds the CMTabLayout item that holds an order list's tabs in a multiviewadapter list:
 * createBinding inflates item_main_tab_layout, and bindModel gives the layout the presenter passed
 * to the constructor and the tab model, so tab rows and order rows can share one presenter.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemMainTabLayoutBinding
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout

class CMTabLayoutBinder(var cmMainPresenter: CMMainOrderPresenter) : ItemDataBinder<CMTabLayout, ItemMainTabLayoutBinding>() {
    override fun bindModel(
        item: CMTabLayout?,
        binding: ItemMainTabLayoutBinding,
        holder: ViewHolder<CMTabLayout, ItemMainTabLayoutBinding>?
    ) {
        binding.presenter = cmMainPresenter
        binding.orderModel = item
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CMTabLayout
    }

    /**
     * Returning the full span count makes the tab row span every grid column, e.g. 2 of 2.
     */
    override fun getSpanSize(maxSpanCount: Int): Int {
        return maxSpanCount
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemMainTabLayoutBinding {
        return DataBindingUtil.inflate(inflater, R.layout.item_main_tab_layout, parent, false)
    }
}
