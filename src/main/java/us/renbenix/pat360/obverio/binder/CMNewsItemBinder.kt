/*
 * Binds DataItem news entries to the item_news_binder layout, giving each row the shared
 * CMNewsPresenter and its own item. canBindData selects this binder for any DataItem, and
 * createBinding inflates rows without attaching them, leaving that to the list.
 */
package us.renbenix.pat360.obverio.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemNewsBinderBinding
import us.renbenix.pat360.obverio.lib.api.bean.DataItem
import us.renbenix.pat360.obverio.presenter.CMNewsPresenter

class CMNewsItemBinder(var cmNewsPresenter: CMNewsPresenter) :
    ItemDataBinder<DataItem, ItemNewsBinderBinding>() {

    override fun canBindData(item: Any?): Boolean {
        return item is DataItem
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemNewsBinderBinding {
        return DataBindingUtil.inflate<ItemNewsBinderBinding>(
            inflater,
            R.layout.item_news_binder, parent, false
        )
    }

    override fun bindModel(
        item: DataItem?,
        binding: ItemNewsBinderBinding,
        holder: ViewHolder<DataItem, ItemNewsBinderBinding>?
    ) {
        // The item parameter is nullable and is passed to the layout unchanged, null included.
        binding.presenter = cmNewsPresenter
        binding.dataItem = item
    }
}
