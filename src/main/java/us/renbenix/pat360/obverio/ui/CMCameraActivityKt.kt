/*
 * Data-binding adapters for the camera thumbnail grid. loadThumbsFromCamera builds a three-column
 * selectable grid from photo handle IDs on the first binding, and stores its DataListManager in
 * the activity's view model; later bindings replace the list and refresh through the presenter.
 * loadThumbFromCamera fetches each thumbnail from the current remote device on a background
 * scheduler, and it keeps the pending subscription in the ImageView's tag so a rebound view
 * cancels its previous load.
 */
@file:JvmName("CMCameraActivityKt")

package us.renbenix.pat360.obverio.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.SelectableAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.CMThreadPool
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMCameraThumbBinder
import us.renbenix.pat360.obverio.presenter.CMCameraPresenter

@BindingAdapter("data", "presenter")
fun loadThumbsFromCamera(recyclerView: RecyclerView, photoHandlerArray: IntArray?, handler: CMCameraPresenter) {
    // A null array leaves the grid and its current list untouched.
    photoHandlerArray ?: return

    val dataArray = photoHandlerArray.toList()
    // A missing adapter marks the first binding, so the adapter, binder and data manager are built
    // only once.
    if (recyclerView.adapter == null) {
        val selectableAdapter = SelectableAdapter()
        val clickManager = CMCameraThumbBinder(selectableAdapter, handler)
        val dataManager = DataListManager<Int>(selectableAdapter)
        selectableAdapter.addDataManager(dataManager)
        selectableAdapter.registerBinder(clickManager)
        selectableAdapter.setSelectionMode(3)
        dataManager.set(dataArray)

        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3, RecyclerView.VERTICAL, false)
        recyclerView.adapter = selectableAdapter

        (recyclerView.context as CMCameraActivity)
            .viewModel
            .dataListManager = dataManager

    } else {
        val selectableAdapter: SelectableAdapter = recyclerView.adapter as SelectableAdapter
        // Reuses the single data manager registered on first binding.
        val dataManager = selectableAdapter.dataManager[0] as DataListManager<Int>
        dataManager.set(dataArray)
        handler.refresh()

    }
}


/**
 * Decoded once, on the first fallback, and shared by every thumbnail view.
 */
private val loadingBm: Bitmap by lazy {
    BitmapFactory.decodeResource(FwApp.sApp.resources, R.mipmap.ic_launcher_foreground)
}

@BindingAdapter("loadThumbFromCamera")
fun loadThumbFromCamera(imageView: AppCompatImageView, id: Int?) {
    id ?: return

    // Disposing the earlier load stops a stale bitmap from landing on a recycled view.
    val lastDisposable: Disposable? = imageView.tag as Disposable?
    lastDisposable?.let {
        if (!it.isDisposed) {
            it.dispose()
        }
    }

    // Clears the old image so nothing outdated shows while loading.
    imageView.setImageBitmap(null)
    imageView.tag = Observable.just(id)
        .observeOn(CMThreadPool.cameraLoader)
        .map {
            // Runs on cameraLoader; a null bitmap falls back to loadingBm. Errors are ignored,
            // leaving the view blank.
            RemoteDeviceManager.currentDevice().fetchObject(id).bitmap ?: loadingBm
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ bitmap ->
            imageView.setImageBitmap(bitmap)
        }, { })

}
