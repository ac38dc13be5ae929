package us.renbenix.pat360.obverio.presenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import us.renbenix.following_shot.ui.fragment.CMThumbSetFixDialog
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMMileVoDialog
import us.renbenix.pat360.obverio.dialog.CMPhotoManagerDialog
import us.renbenix.pat360.obverio.dialog.CMPhotoModelDialog
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.utils.EtagUtils
import us.renbenix.pat360.obverio.utils.StorageUtils
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

/**
 * Presenter of the photo thumbnail screen: import, manage, move and upload actions
 * and the fix-mode dialogs.
 */
class CMPhotoThumbPresenter : CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>
                                        , CMPhotoListDialogFragment.OnMenuClickedListener
                                        , CMSingleSelectDialog.CMDialogClickListener
                                        , CMAlertDialog.CMDialogClickListener
                                        , CMTopBarClickListener, OnPhotoUploadListener {

    // Each size option stores its value per order first and then mirrors it into the view model so
    // observers update.
    fun photoSizeMLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, 2000)
        viewModel.photoSize.value = 2000
    }

    fun photoSizeHLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, 3000)
        viewModel.photoSize.value = 3000
    }

    fun photoSizeShLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, 4000)
        viewModel.photoSize.value = 4000
    }

    fun photoSizeOriginalLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, 8000)
        viewModel.photoSize.value = 8000
    }

    // 单击手动调色
    fun manualFix() {
        // Until fix setup is recorded for this order, only the setup dialog is shown and the fix
        // mode stays unchanged.
        if (!CMPref.getOrderFixSet(viewModel.mOrderId)) {
                val fragment = CMThumbSetFixDialog().build(object : CMThumbSetFixDialog.OnConfirmListener {
                override fun clickSet() {
                    CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
                }

                override fun clickMac() {
                    val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse("https://downloads.example/fix-manage/mac/new/%E4%B8%80%E6%8B%8D%E5%8D%B3%E4%BC%A0.dmg")))
                    activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                }

                override fun clickWin() {
                    val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse(" https://downloads.example/fix-manage/win/ia32/new/%E4%B8%80%E6%8B%8D%E5%8D%B3%E4%BC%A0.zip")))
                    activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                }
            })
            fragment.show(activity.supportFragmentManager, "thumb_fix_dialog")
        } else {
            // The fix mode is set in the view model and the per-order preference before the upload
            // mode is rewritten.
            viewModel.fixModel.value = 1
            CMPref.setOrderFixMode(viewModel.mOrderId,1)
            // Orders whose upload mode is 100 or 102 move to 102, and every other mode moves to
            // 101. For example, 100 becomes 102 and 0 becomes 101.
            val upladmode = CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId).uploadMode
            if(upladmode==100 || upladmode==102){
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId,102)
            }else{
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId,101)
            }
            // The list is re-filtered and re-sized only after the new modes are stored.
            viewModel.filterPhotoByTagId(viewModel.mOrderId)
            viewModel.listPhotoSize()
        }
    }

    fun clickImportPhoto() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        //GrowingIO
        CMGrowingIOHelper.trackClickImport()

        val isWifiConnected = RemoteDeviceManager.getCamera().isActive
        // The copy-to item shows only with more than one tag. A null tag list counts as false.
        val isVisibleCopyToItem = viewModel.tagList.value?.let { it.size > 1 } ?: false

        val fragmentTag = "photo_import_dialog"
        // The tag lookup reuses an existing dialog, so repeated taps never stack a second copy.
        var dialog = activity.supportFragmentManager.findFragmentByTag(fragmentTag)
        if (dialog == null) {
            val fragment = CMMileVoDialog(isWifiConnected, isVisibleCopyToItem, object : CMMileVoDialog.OnConfirmListener {
                override fun clickImportCamera() {
                    clickImportCameraPhoto()
                }

                override fun clickImportLocal() {
                    clickImportLocalPhoto()
                }

                override fun clickMove() {
                    clickMovePhoto()
                }

                override fun clickDelete() {
                    clickDeletePhoto()
                }
            })
            dialog = fragment as CMMileVoDialog
            // Calling show on a fragment that is already added throws, so any added instance is
            // removed first.
            if (fragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
            dialog.show(activity.supportFragmentManager, fragmentTag)
            dialog.setImportCameraSelectedState(isWifiConnected)
        } else {
            dialog as CMMileVoDialog
            if (dialog.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialog).commit()
            }
            dialog.show(activity.supportFragmentManager, fragmentTag)
            dialog.setImportCameraSelectedState(isWifiConnected)
        }
        // This runs for both the new and the reused dialog.
        dialog.setMoveItemSelected(isVisibleCopyToItem)
    }

    fun clickThumbPhotoModel() {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        val dialogTag = "photo_model_dialog"
        // An existing dialog under this tag is shown again rather than creating a new one.
        val fragment = activity.supportFragmentManager.findFragmentByTag(dialogTag)
        if (fragment == null) {
            val fragment = CMPhotoModelDialog(object : CMPhotoModelDialog.OnConfirmListener {
                override fun clickModelAuto() {
                    clickAuto()
                }

                override fun clickModelManual() {
                    clickFix()
                }
            })
            fragment.show(activity.supportFragmentManager, dialogTag)
        } else {
            fragment as CMPhotoModelDialog
            fragment.show(activity.supportFragmentManager, dialogTag)
        }
    }

    override fun onClickBtnCancelUpload() {
        // This proceeds when the manager is null or holds items, and it skips only an empty
        // manager.
        if (null == viewModel.photoListManager || !viewModel.photoListManager!!.isEmpty) {
            onClickBtnAllUpload(6)
        }
    }


    fun clickPhotoManager() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // Only an existing, empty manager blocks the dialog. A null manager still lets it open.
        if (viewModel.photoListManager != null && viewModel.photoListManager!!.isEmpty) {
            return
        }
        val isVisibleCopyToItem = viewModel.tagList.value?.let { it.size > 1 } ?: false
        val dialogTag = "photo_manager_dialog"
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag(dialogTag)
        if (dialogFragment == null) {
            val fragment = CMPhotoManagerDialog(isVisibleCopyToItem, object : CMPhotoManagerDialog.OnConfirmListener {
                override fun clickMove() {
                    clickMovePhoto()
                }

                override fun clickDelete() {
                    clickDeletePhoto()
                }
            })
            fragment.show(activity.supportFragmentManager, dialogTag)
            fragment.setMoveItemSelected(isVisibleCopyToItem)
        } else {
            dialogFragment as CMPhotoManagerDialog
            dialogFragment.show(activity.supportFragmentManager, dialogTag)
            dialogFragment.setMoveItemSelected(isVisibleCopyToItem)
        }
    }

    override fun clickBottomActionLeft() {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        // The tag list area is shown or hidden before any mode-specific work.
        if (isShowTagList()) {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.VISIBLE
        } else {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.GONE
        }
        // Only these menu modes reset to idle and clear the selected count. Other modes keep their
        // state.
        when (viewModel.manageType.value?.id) {
            CMPhotoListDialogFragment.MenuId.COPY_TO,
            CMPhotoListDialogFragment.MenuId.UPLOAD_PHOTO_2_L,
            CMPhotoListDialogFragment.MenuId.UPLOAD_PHOTO_2_B,
            CMPhotoListDialogFragment.MenuId.RAW_2_JPG,
            CMPhotoListDialogFragment.MenuId.DELETE,
            CMPhotoListDialogFragment.MenuId.CANCEL_FROM_LINE -> {
                viewModel.idleMode()
                viewModel.selectedPhotoCount.value = 0
            }
        }
    }

    override fun clickBottomActionRight() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (isShowTagList()) {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.VISIBLE
        } else {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.GONE
        }
        var orderId = viewModel.orderId.value
        // Without an order id the screen cannot act, so it shows a refresh notice and closes.
        if (orderId == null || orderId.isEmpty()) {
            activity.showMsg("相册信息已更新 请刷新")
            activity.finish()
            return
        }
        val orderDao = CMDataBase.getInstance().orderDao()
        orderDao.select(orderId)
        when (viewModel.manageType.value?.id) {
            CMPhotoListDialogFragment.MenuId.DELETE -> {
                viewModel.deleteSelectedPhotos()
            }
            CMPhotoListDialogFragment.MenuId.COPY_TO -> {
                // The move dialog opens only when at least one photo is selected, and it needs a
                // non-null tag list.
                if (viewModel.selectedPhotoCount.value != null && (viewModel.selectedPhotoCount.value ?: 0) > 0) {
                    val dialog = CMSingleSelectDialog.buildMoveTag(viewModel.tagList.value!!)
                    dialog.show(activity.supportFragmentManager, "fragment_tag_move_tag")
                }
            }
            CMPhotoListDialogFragment.MenuId.RAW_2_JPG -> {
                // State 2 blocks the upload here too. Otherwise the selected items are sent and
                // the screen returns to idle.
                if (viewModel.orderState.value == 2) {
                    activity.showMsg("订单已结束，不能再上传照片")
                } else {
                    // The photo list manager must be non-null whenever a selection action runs.
                    val photoList = viewModel.photoListManager!!.selectedItems
                    CMPhotoHelper.cmdUploadJpg2Back(photoList).subscribe()
                    viewModel.idleMode()
                }
            }
            CMPhotoListDialogFragment.MenuId.UPLOAD_PHOTO_2_L -> {
                // less than 200 MB of free storage
                if (StorageUtils.getSDMemory() < 209715200L) {
                    activity.showClearLowMemoryDialog()
                    return
                }
                // An order in state 2 gets a message only. Nothing is uploaded and the selection
                // mode is kept.
                if (viewModel.orderState.value == 2) {
                    activity.showMsg("订单已结束，不能再上传照片")
                } else {
                    val photoList = viewModel.photoListManager!!.selectedItems
                    CMPhotoHelper.cmdUploadJpg2Live(photoList).subscribe()
                    viewModel.idleMode()
                }
            }
        }
    }

    private fun onClickBtnCancelFromLine(cmPhoto: CMPhoto) {
        // When offline, no request is made and the progress view is never shown. Only the error
        // log entry is set.
        if(CMHelper.isNetworkConnected(activity)) {
            val builder = StringBuilder()
            // Progress shows before the request, and either onNext or onError hides it.
            activity.progressViewModel.showProcess.value = true
            Observable.just(cmPhoto)
                    .observeOn(Schedulers.io())
                    .flatMap {
                        builder.append(EtagUtils.getQETAG(cmPhoto.effectPath))
                        CMApi.api
                                .deletePhotos(builder.toString(),
                                        viewModel.mOrderId,
                                        CMUserManager.getInstance().user.token)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Any) {
                            activity.progressViewModel.showProcess.value = false
                        }

                        override fun onError(e: Throwable) {
                            activity.progressViewModel.showProcess.value = false
                        }

                        override fun onComplete() {
                        }
                    })
        }else{
            CMErrorLog.photoDelete = CMErrorLog
                    .getLogInSendCodes("移除已上传照片 :",
                            activity.resources.getString(R.string.no_network))
        }
    }
}
