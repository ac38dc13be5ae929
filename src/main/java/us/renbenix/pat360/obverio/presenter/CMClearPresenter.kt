/*
 * Handles a cache-clearing screen: on create it loads album info and usage figures into the view
 * model, and it answers top-bar and clear taps with confirmation dialogs. Clearing all cache
 * removes every photo record from the database, while clearing selected albums calls the view
 * model's delete on the IO scheduler with a progress indicator shown. Both outcomes of that
 * delete, success or error, post a message, reload usage and albums and hide the progress, so the
 * screen refreshes whichever way it ends.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle

import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.ui.CMClearActivity
import us.renbenix.pat360.obverio.viewmodel.CMClearViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

class CMClearPresenter: CMBasePresenter<CMClearViewModel, CMClearActivity>, CMTopBarClickListener {

    constructor(viewModel: CMClearViewModel, activity: CMClearActivity) : super(viewModel, activity)

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        viewModel.loadAlbumInfo()
        viewModel.updateUsageFullInfo()
    }

    override fun clickTopBarAction() {
        val dialog = CMAlertDialog.newInstance("注意，请在官方人员指导下使用该功能：是否要清理所有缓存", "清除", "取消",
            object : CMAlertDialog.CMDialogClickListener {
                override fun clickCMDialogPost(tag: String?) {
                    // Deletes all photo records at once, whatever albums are selected, with no
                    // scheduler switch.
                    CMDataBase.getInstance().photoDao().deleteAllRecord()
                    activity.showMsg("清除成功")
                }
            })
        dialog.show(activity.supportFragmentManager, "tip_clear")
    }

    override fun clickHelper() {
        activity.showUploadErrorFragment("清理")
    }

    override fun clickLocalPhoto() {
    }
    fun clickClear() {
        val dataListManager = viewModel.dataListManager
        // A null manager or null selection passes this guard, since only a definite empty set
        // compares equal to true.
        if (dataListManager?.selectedItems?.isEmpty() == true){
            activity.showMsg("请选择需要清理的相册")
            return
        }
        val dialog = CMAlertDialog.newInstance("确定要从手机本地清除这些照片吗", "清除", "取消",
            object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String?) {
                val dataListManager = viewModel.dataListManager
                if (dataListManager != null) {
                    activity.progressViewModel.showProcess.value = true
                    viewModel.delete(dataListManager.selectedItems).subscribeOn(Schedulers.io())
                        .subscribe({
                            //noop
                        }, {
                            // These handlers use postValue because they may run on the IO thread
                            // the delete was subscribed on.
                            viewModel.tipMsg.postValue("失败：${it.cause}, ${it.message}")
                            viewModel.updateUsageFullInfo()
                            viewModel.loadAlbumInfo()
                            activity.progressViewModel.showProcess.postValue(false)
                            // The error goes to the crash reporter after the screen has been
                            // reset.
                            CrashReport.postCatchedException(it)
                        }, {
                            CMGrowingIOHelper.trackSuccessClearPhotoClick()
                            viewModel.tipMsg.postValue("清理成功")
                            viewModel.updateUsageFullInfo()
                            viewModel.loadAlbumInfo()
                            activity.progressViewModel.showProcess.postValue(false)
                        })
                }
            }
        })
        dialog.show(activity.supportFragmentManager, "delete")
    }
}
