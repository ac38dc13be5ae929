/*
 * Shows CMClearViewModel.AlbumInfo entries as selectable rows in the storage clearing layout.
 * canBindData picks this binder for AlbumInfo items only. createBinding inflates the row, and
 * createViewHolder wraps it in a holder whose tap toggles the row's selection. bindModel then
 * pushes both the album data and the holder's selection flag into the binding.
 */
package us.renbenix.pat360.obverio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.ahamed.multiviewadapter.ItemDataBinder
import com.ahamed.multiviewadapter.SelectableAdapter

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemClearStorageBinding
import us.renbenix.pat360.obverio.viewmodel.CMClearViewModel

class CMClearBinder(val adapter: SelectableAdapter) : ItemDataBinder<CMClearViewModel.AlbumInfo, ItemClearStorageBinding>() {
    override fun createViewHolder(binding: ItemClearStorageBinding): ViewHolder<CMClearViewModel.AlbumInfo, ItemClearStorageBinding> {
        return CMClearViewHolder(binding)
    }

    class CMClearViewHolder(binding: ItemClearStorageBinding): ViewHolder<CMClearViewModel.AlbumInfo, ItemClearStorageBinding>(binding) {

        init {
            // A tap anywhere on the row toggles its selection; the clicked view and the item are
            // not used.
            super.setItemClickListener { v, item ->
                toggleItemSelection()
            }          }
    }

    override fun bindModel(item: CMClearViewModel.AlbumInfo, binding: ItemClearStorageBinding, holder: ViewHolder<CMClearViewModel.AlbumInfo, ItemClearStorageBinding>) {
        // The checked state comes from the holder on each bind, so it follows the selection the
        // adapter records, not a field of the item.
        binding.isSelected  = holder.isItemSelected()
        binding.albumInfo   = item
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemClearStorageBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_clear_storage, parent,
                false) as ItemClearStorageBinding
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CMClearViewModel.AlbumInfo
    }
}
