/*
 * Shows each AlbumStorageInfo as a selectable row in a multi-view adapter list, with the row's
 * checked state and storage info bound through data binding. The binder inflates the row, and each
 * view holder it creates routes row clicks to the companion handler. That handler toggles the
 * row's selection and writes the selected-item count into the view model's selectedCount, which
 * ClearPresenter.showDeleteConfirm reads before deleting.
 */
package us.renbenix.pat360.obverio.clear

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.clear.databinding.ItemClearStorageBinding
import com.ahamed.multiviewadapter.ItemDataBinder
import com.ahamed.multiviewadapter.SelectableAdapter
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo

class AlbumStorageBinder(
    private val adapter: SelectableAdapter,
    private val viewModel: CMClearViewModel
) : ItemDataBinder<AlbumStorageInfo, ItemClearStorageBinding>() {

    override fun bindModel(
        item: AlbumStorageInfo,
        binding: ItemClearStorageBinding,
        holder: ItemDataBinder.ViewHolder<AlbumStorageInfo, ItemClearStorageBinding>
    ) {
        // Set on every bind so that a recycled row shows the selection of its current item, not
        // the item it showed before.
        binding.checked = holder.isItemSelected
        binding.storageInfo = item
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemClearStorageBinding {
        return DataBindingUtil.inflate(inflater, R.layout.clear_item_clear_storage, parent, false)
    }

    override fun createViewHolder(binding: ItemClearStorageBinding): ItemDataBinder.ViewHolder<AlbumStorageInfo, ItemClearStorageBinding> {
        return AlbumStorageViewHolder(binding, viewModel)
    }

    /**
     * The adapter picks this binder only for AlbumStorageInfo items.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is AlbumStorageInfo
    }

    companion object {
        // Toggles the clicked album and publishes the new number of selected albums
        private fun onItemClicked(holder: AlbumStorageViewHolder, model: CMClearViewModel, view: View, item: AlbumStorageInfo) {
            holder.toggleItemSelection()
            // If dataListManager is null this writes null, which showDeleteConfirm treats the same
            // as no selection.
            model.selectedCount.value = model.dataListManager?.selectedItems?.size
        }
    }

    class AlbumStorageViewHolder(
        binding: ItemClearStorageBinding,
        viewModel: CMClearViewModel
    ) : ItemDataBinder.ViewHolder<AlbumStorageInfo, ItemClearStorageBinding>(binding) {

        init {
            // Registered once when the holder is created, not on each bind.
            setItemClickListener { view, item -> onItemClicked(this, viewModel, view, item) }
        }
    }
}
