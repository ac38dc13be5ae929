/*
 * Binding helpers for the cleanup list. On its first call, bindRecyclerView builds a
 * SelectableAdapter with one DataListManager and hands that manager to the view model. Later calls
 * replace the list and selection inside the same manager. Each call restores the selection from
 * the items' selected flags, posts deleteFinished as true and publishes the selection size. The
 * other two helpers show the empty state only for a non-null empty list.
 */
package us.renbenix.pat360.obverio.clear

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.SelectableAdapter
import androidx.core.content.ContextCompat
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo

fun bindRecyclerView(
    recyclerView: RecyclerView,
    albumStorageInfoList: List<AlbumStorageInfo>?,
    viewModel: CMClearViewModel
) {
    // A null list leaves the adapter, the selection and the counts untouched.
    if (albumStorageInfoList == null) {
        return
    }
    if (recyclerView.adapter == null) {
        val selectableAdapter = SelectableAdapter()
        val binder = AlbumStorageBinder(selectableAdapter, viewModel)
        val dataListManager = DataListManager<AlbumStorageInfo>(selectableAdapter)

        selectableAdapter.addDataManager(dataListManager)
        selectableAdapter.registerBinder(binder)
        selectableAdapter.setSelectionMode(3)
        dataListManager.set(albumStorageInfoList)
        val selectItems = albumStorageInfoList.filter { it.selected }
        dataListManager.setSelectedItems(selectItems)
        viewModel.dataListManager = dataListManager
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = selectableAdapter
        viewModel.deleteFinished.postValue(true)
    } else {
        viewModel.deleteFinished.postValue(true)
        val adapter = recyclerView.adapter as SelectableAdapter
        // Reads back the only manager registered on the first bind, at index 0.
        val dataListManager = adapter.dataManager[0] as DataListManager<AlbumStorageInfo>
        val selectItems = albumStorageInfoList.filter { it.selected }
        // The new list goes in first: a selection names only items the manager holds.
        dataListManager.set(albumStorageInfoList)
        dataListManager.setSelectedItems(selectItems)
        (recyclerView.adapter as SelectableAdapter).notifyDataSetChanged()
    }
    // This uses setValue, so it must run on the main thread. The count becomes null if the view
    // model holds no manager, which happens when only the else branch ran for this view model.
    viewModel.selectedCount.value = viewModel.dataListManager?.selectedItems?.size
}

fun toggleEmptyView(
    relativeLayout: RelativeLayout,
    albumStorageInfoList: List<AlbumStorageInfo>?,
    initAdapter: Boolean
) {
    // Until initAdapter is true, the empty view keeps whatever visibility it already has.
    if (!initAdapter) {
        return
    }
    if (albumStorageInfoList != null && albumStorageInfoList.size == 0) {
        relativeLayout.visibility = View.VISIBLE
    } else {
        relativeLayout.visibility = View.GONE
    }
}

fun showEmptyThumb(imageView: ImageView, albumStorageInfoList: List<AlbumStorageInfo>?) {
    // A non-empty or null list leaves the image background unchanged, because nothing here resets
    // it.
    if (albumStorageInfoList != null && albumStorageInfoList.size == 0) {
        imageView.background = ContextCompat.getDrawable(imageView.context, R.drawable.clear_thumb_null_order)
    }
}
