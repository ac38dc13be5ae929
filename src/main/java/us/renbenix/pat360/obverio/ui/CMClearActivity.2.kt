@file:JvmName("CMClearActivityKt")

package us.renbenix.pat360.obverio.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.SelectableAdapter

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMClearBinder
import us.renbenix.pat360.obverio.viewmodel.CMClearViewModel

/**
 * Builds the album list on the first binding and reuses it on later updates. A null list is
 * ignored, so the current rows stay as they are.
 */
@BindingAdapter(value = ["listStorageInfo", "clearViewModel"])
fun RecyclerView.listStorageInfo(data: MutableList<CMClearViewModel.AlbumInfo>?,
                                 viewModelClear: CMClearViewModel) {
    if (data == null) return
    if (adapter == null) {
        val mAdapter = SelectableAdapter()
        val binder = CMClearBinder(mAdapter)

        val dataManager = DataListManager<CMClearViewModel.AlbumInfo>(mAdapter)
        mAdapter.addDataManager(dataManager)
        mAdapter.registerBinder(binder)

        //设置为多选模式
        mAdapter.setSelectionMode(3)

        dataManager.set(data)
        // Finished albums start out selected.
        dataManager.selectedItems = data.filter {
            it.finished
        }
        viewModelClear.dataListManager = dataManager
        layoutManager = LinearLayoutManager(context)
        adapter = mAdapter

        //adapter初始化完成
        viewModelClear.initAdapter.postValue(true)
    } else {
        //adapter初始化完成
        viewModelClear.initAdapter.postValue(true)

        // Relies on the first branch: the adapter is a SelectableAdapter whose first data manager
        // holds the albums.
        val mAdapter = this.adapter as SelectableAdapter
        val dataListManager = mAdapter.dataManager[0] as DataListManager<CMClearViewModel.AlbumInfo>
        dataListManager.selectedItems = data.filter {
            it.finished
        }
        dataListManager.set(data)
        mAdapter.notifyDataSetChanged()
    }
}

@BindingAdapter(value = ["orderNullGif"])
fun ImageView.orderNullGif(data: MutableList<CMClearViewModel.AlbumInfo>?) {
    // Only an empty list sets the placeholder, not a null one. The background is not cleared when
    // albums arrive later.
    if (data != null && data.size == 0) background = ContextCompat.getDrawable(context,
            R.drawable.clear_thumb_null_order)
}

@BindingAdapter(value = ["orderAlbumInfoNull", "initAdapter"])
fun RelativeLayout.orderAlbumInfoNull(data: MutableList<CMClearViewModel.AlbumInfo>?,
                                      initAdapter: Boolean) {
    if (!initAdapter) return
    if (data != null && data.size == 0) visibility = View.VISIBLE
    else visibility = View.GONE
}
