/*
 * Presenter for the camera import screen: it loads the connected camera's storage card into the
 * view model, keeps the photo filter and selection state, and imports the chosen items. Each
 * selected item runs through its own ImportRequest flow on the camera thread pool. Results come
 * back on the main thread, where the activity's progress view model and messages report them.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.importable.resolveTagFunction
import app.importer.ImportRequest
import kotlinx.coroutines.rx2.asObservable
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.obverio.CMThreadPool
import us.renbenix.pat360.obverio.helper.CMDialogHelper
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.ui.CMCameraActivity
import us.renbenix.pat360.obverio.utils.StorageUtils
import us.renbenix.pat360.obverio.viewmodel.CMCameraViewModel
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

class CMCameraPresenter(viewModel: CMCameraViewModel, activity: CMCameraActivity) : CMTransferPresenter<CMCameraViewModel, CMCameraActivity>(viewModel, activity), CMTopBarClickListener {

    /**
     * Filter flag passed to every loadStorageCard call, so a reconnect through onCameraWorking
     * reloads with the last choice; it starts true and is changed only by onFilterClick.
     */
    var mFilterPhotos = true

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        viewModel.loadStorageCard(mFilterPhotos)
    }

    override fun clickHelper() {
        activity.showUploadErrorFragment("手动传图")

    }

    override fun onCameraWorking() {
        super.onCameraWorking()
        viewModel.loadStorageCard(mFilterPhotos)
    }

    override fun onCameraRemove() {
        super.onCameraRemove()
        viewModel.empty()
    }

    fun onFilterClick(checked: Boolean) {
        // The flag is stored before the connection check, so a choice made while disconnected
        // still applies on the next reload.
        mFilterPhotos = checked
        if (!RemoteDeviceManager.isConnected()) {
            activity.showUsbDisconnect()
            return
        }
        viewModel.loadStorageCard(checked)

    }

    fun clickBottomActionLeft() {
        activity.finish()
    }

    fun clickBottomActionRight() {
        // Free space below 200*1024*1024 (209,715,200 in whatever unit getSDMemory returns) stops
        // here, before the selection is read or progress is shown.
        if (StorageUtils.getSDMemory() < 200 * 1024 * 1024) {
            activity.showClearLowMemoryDialog()
            return
        }
        val selectedIds = viewModel.dataListManager?.getSelectedItems() ?: return
        if (selectedIds.size == 0) {
            return
        }
        activity.progressViewModel.showProcess.value = true
        // count goes up once per item as flatMap maps it. Because subscribeOn moves emission to
        // the camera pool, the count is sent with postValue.
        var count = 0
        Observable.fromIterable(selectedIds).flatMap {
            item ->
            count++
            viewModel.photoSyncCount.postValue(count)
            // Into the order this page was opened for (its orderId extra), not the store's current one.
            ImportRequest(RemoteDeviceManager.currentDevice(), false, listOf(item), true) {
                resolveTagFunction(viewModel.tagId.value.orEmpty(), viewModel.mOrderId)
            }.getImportFlow().asObservable()
        }.filter{
            RemoteDeviceManager.isConnected()
        }.subscribeOn(CMThreadPool.cameraLoader).observeOn(AndroidSchedulers.mainThread()).subscribe({

        }, {
            activity.progressViewModel.showProcess.value = false
            if (!RemoteDeviceManager.isConnected()) {
                activity.showUsbDisconnect()
            } else {
                activity.showMsg("导入相机照片失败")
            }
        },{
            CMGrowingIOHelper.trackSuccessImportCamera()
            activity.showMsg("已成功导入相机照片")
            activity.progressViewModel.showProcess.postValue(false)
            activity.finish()
        })
    }

    override fun clickLocalPhoto() {

    }

    override fun clickTopBarAction() {
        CMDialogHelper.newServiceDialog(activity)
    }

    /**
     * 全有->全无
     * 非全->全有
     */
    fun clickALLSelected() {

        if (viewModel.dataListManager?.isEmpty == true) {
            return
        }

        // A null hasSelectedAll counts as not all selected, so the first click selects everything.
        if (viewModel.hasSelectedAll.value == true) {
            viewModel.dataListManager?.clearSelectedItems()
            viewModel.selectedCount.value = 0
            viewModel.hasSelectedAll.value = false
        } else {
            viewModel.dataListManager?.selectAllItems()
            viewModel.selectedCount.value = viewModel.dataListManager?.count ?: 0
            viewModel.hasSelectedAll.value = true
        }
    }

    fun refresh() {
        val selectedCount = viewModel.dataListManager?.selectedItems?.size ?: 0
        viewModel.selectedCount.value = viewModel.dataListManager?.selectedItems?.size ?: 0
        // The elvis operator binds tighter than ==, so with no dataListManager the selected count
        // of 0 is compared with -1 and gives false. For example, 3 selected of 3 gives true and 2
        // of 3 gives false.
        viewModel.hasSelectedAll.value = selectedCount == viewModel.dataListManager?.count ?: -1
    }

}
