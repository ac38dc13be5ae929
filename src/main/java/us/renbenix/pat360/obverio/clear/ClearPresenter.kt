/*
 * Drives the storage-clearing screen: on creation it resets the albums and reloads storage info,
 * then handles user actions through confirmation dialogs whose right button does the work.
 * Clearing camera records calls the photo DAO once per listed album's orderId. The top-bar action
 * deletes every listed album, and showDeleteConfirm deletes only the selected ones, both through
 * the view model's deleteSelected flow. Both delete paths follow the same order: show progress,
 * collect the flow, then on success or failure show a message, refresh storage info, reset the
 * albums and hide progress. Work runs in viewModelScope, so it is cancelled together with the view
 * model.
 */
package us.renbenix.pat360.obverio.clear

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.ui.CameraClickListener
import app.keyboard2.ActivityUiHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import reporting.ErrorReporter
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.base.CMBaseController
import us.renbenix.pat360.obverio.helper.cmShowReportDialog

class ClearPresenter(viewModel: CMClearViewModel, activity: CMClearActivity) :
    CMBaseController<CMClearViewModel, CMClearActivity>(viewModel, activity), CameraClickListener {

    override fun onCreate2(savedInstanceState: Bundle?) {
        super.onCreate2(savedInstanceState)
        viewModel.clearAlbums()
        viewModel.refreshStorageInfo()
    }

    // Drops the cached camera records of every listed album
    override fun clickClearCamera() {
        val dialog=CMUniversalDialog.newInstance("清理相机缓存记录后，APP将重新识别相机里的所有照片！",
            "清理","取消",object :CMUniversalDialog.UniversalDialogListener{
                override fun rightClick() {
                    // One try covers the whole loop. If the third of five albums throws, the first
                    // two stay cleared, clearAlbums is skipped and only the failure message
                    // appears.
                    viewModel.viewModelScope.launch {
                        try {
                            // With a null dataListManager the loop is skipped, and the success
                            // message still shows.
                            viewModel.dataListManager?.dataList?.forEach { albumStorageInfo ->
                                CMDataBase.getInstance().photoDao().clearObjectHandlerWithOrderId(albumStorageInfo.orderId)
                            }
                            viewModel.clearAlbums()
                            activity.showMsg("清理成功")
                        } catch (e: Exception) {
                            ActivityUiHelper.showMessage(activity, "清理失败：${e.message}")
                        }
                    }
                }

            })
        dialog.show(activity.supportFragmentManager,"clear_camera")
    }

    override fun clickHelper() {
        activity.cmShowReportDialog()
    }

    // Deletes all listed albums from local storage
    override fun clickTopBarAction() {
        val dialog=CMUniversalDialog.newInstance("清理本地照片文件和相机缓存，不影响已经上传的照片，建议活动结束并上传照片完成后使用！",
            "清除","取消",object :CMUniversalDialog.UniversalDialogListener{
                override fun rightClick() {
                    viewModel.dataListManager?.let { dataListManager ->
                        if (dataListManager.dataList.isEmpty()){
                            ActivityUiHelper.showMessage(activity,"清理成功")
                            return
                        }
                        // Set synchronously here before the launch, while both completion branches
                        // use postValue.
                        activity.clearViewModel.showProcess.value = true
                        viewModel.viewModelScope.launch {
                            // catch only handles errors thrown upstream by deleteSelected. An
                            // exception thrown inside the collect block below is not handled by
                            // it.
                            viewModel.deleteSelected(dataListManager.dataList).catch { cause ->
                                ActivityUiHelper.showMessage(activity, "失败：${cause.cause}, ${cause.message}")
                                viewModel.refreshStorageInfo()
                                viewModel.clearAlbums()
                                activity.clearViewModel.showProcess.postValue(false)
                                ErrorReporter.report(cause)
                            }.collect {
                                ActivityUiHelper.showMessage(activity, "清理成功")
                                viewModel.refreshStorageInfo()
                                viewModel.clearAlbums()
                                activity.clearViewModel.showProcess.postValue(false)
                            }
                        }
                    }
                }

            })
        dialog.show(activity.supportFragmentManager,"tip_clear")
    }

    // Deletes only the selected albums from local storage
    fun showDeleteConfirm(){
        // A null count, for example when the binder found no dataListManager, is handled like
        // zero: the user is prompted to select an album and no dialog opens.
        val count=viewModel.selectedCount.value
        if (count==null || count<=0){
            activity.showMsg("请选择需要清理的相册")
            return
        }
        val dialog= CMUniversalDialog.newInstance("确定要从手机本地清除这些照片吗","清除","取消",
            object : CMUniversalDialog.UniversalDialogListener {
                override fun rightClick() {
                    // If dataListManager is null, confirming does nothing and progress is never
                    // shown.
                    viewModel.dataListManager?.let { dataListManager ->
                        activity.clearViewModel.showProcess.value = true
                        viewModel.viewModelScope.launch {
                            // Passes selectedItems rather than dataList, and otherwise handles
                            // progress, refresh and errors exactly like clickTopBarAction.
                            viewModel.deleteSelected(dataListManager.selectedItems).catch { cause ->
                                ActivityUiHelper.showMessage(activity, "失败：${cause.cause}, ${cause.message}")
                                viewModel.refreshStorageInfo()
                                viewModel.clearAlbums()
                                activity.clearViewModel.showProcess.postValue(false)
                                ErrorReporter.report(cause)
                            }.collect {
                                ActivityUiHelper.showMessage(activity, "清理成功")
                                viewModel.refreshStorageInfo()
                                viewModel.clearAlbums()
                                activity.clearViewModel.showProcess.postValue(false)
                            }
                        }
                    }
                }

            })
        dialog.show(activity.supportFragmentManager,"delete")
    }
}
