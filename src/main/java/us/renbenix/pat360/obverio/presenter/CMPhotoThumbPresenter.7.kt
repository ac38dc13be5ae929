package us.renbenix.pat360.obverio.presenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import io.reactivex.Observable
import us.renbenix.following_shot.ui.fragment.CMThumbSetFixDialog
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.utils.StorageUtils
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

// Order state 2 means the order has ended.
// Fix model 0 uploads JPGs to the live album, 1 uploads them to the back stage.
class CMPhotoThumbPresenter : CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>(),
        CMPhotoListDialogFragment.OnMenuClickedListener, CMSingleSelectDialog.CMDialogClickListener, CMAlertDialog.CMDialogClickListener, CMTopBarClickListener, OnPhotoUploadListener {

    /**
     * Checks run in a fixed order: fast click, then a missing order id (which also closes the
     * screen), then an ended order, then dispatch by fix model. A fix model other than 0 or 1 does
     * nothing.
     */
    fun uploadPhoto(photo: CMPhoto) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (viewModel.orderId.value == null || viewModel.orderId.value!!.isEmpty()) {
            activity.showMsg("相册信息已更新 请刷新")
            activity.finish()
            return
        }
        if (viewModel.orderState.value == 2) {
            activity.showMsg("订单已结束，无法进行此操作")
            return
        }
        when (viewModel.fixModel.value) {
            0 -> {
                // In live mode the same button toggles. A photo already uploaded to the live album
                // is taken down instead of being uploaded again.
                if (photo.uploadStateJpgLive == CMPhoto.UploadState.OK) {
                    onClickBtnCancelFromLine(photo)
                } else {
                    clickBtnUploadJpgLive(photo)
                }
            }
            1 -> clickBtnUploadJpgBackStage(photo)
        }
    }

    private fun clickBtnUploadJpgLive(photo: CMPhoto) {
        // The threshold is 200 * 1024 * 1024 = 209,715,200 bytes (200 MiB). The toLong applies
        // only to the last 1024, which makes the whole product a Long. When free space is below
        // this, the cleanup dialog is shown and nothing is queued.
        if (StorageUtils.getSDMemory() < 200 * 1024 * 1024.toLong()) {
            activity.showClearLowMemoryDialog()
            return
        }

        if (photo == null) {
            return
        }

        CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
        // Upload state decides the action. OK does nothing. NOPE queues the photo, through the
        // re-upload command if it was cancelled before. Any other state queues nothing and only
        // shows the message.
        when (photo.uploadStateJpgLive) {
            CMPhoto.UploadState.OK -> {
            }

            CMPhoto.UploadState.NOPE -> {
                // Re-queueing a cancelled photo shows no message, unlike a first upload.
                if (photo.uploadCancel == 1L) {
                    CMPhotoHelper.cmdAnewUploadJpg2Live(mutableListOf(photo)).subscribe()
                } else {
                    CMPhotoHelper.cmdUploadJpg2Live(mutableListOf(photo)).subscribe()
                    activity.showMsg("已添加到上传列表")
                }
            }

            else -> {
                activity.showMsg("已添加到上传列表")
            }
        }
    }

    private fun clickBtnUploadJpgBackStage(photo: CMPhoto) {
        if (photo == null) {
            return
        }

        CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
        // Whether the order has a retoucher set is read for the photo's own order, not for
        // viewModel.mOrderId.
        val order2 = CMDataBase.getInstance().orderDao().select(photo.orderId)

        if (order2.isFix) {
            CMGrowingIOHelper.trackUseFix()
            uploadPhoto2JpgBack(photo)
        } else {
            // With no retoucher on record, checkFix answers asynchronously. True uploads the
            // photo; anything else opens the setup dialog.
            val disposable = viewModel.checkFix()
                    .subscribe {
                        if (it == true) {
                            uploadPhoto2JpgBack(photo)
                        } else {
                            // Ask the user to set up a retoucher for the order
                            CMThumbSetFixDialog().build(object : CMThumbSetFixDialog.OnConfirmListener {
                                override fun clickSet() {
                                    CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
                                }

                                override fun clickMac() {
                                    // The installer is for a computer, so its link is copied to
                                    // the clipboard for the user to open in a desktop browser.
                                    val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val clipData = ClipData.newRawUri("Label",
                                            Uri.parse("https://downloads.example/fix-manage/mac/setup.dmg"))
                                    cm.setPrimaryClip(clipData)
                                    activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                                }

                                override fun clickWin() {
                                    val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val clipData = ClipData.newRawUri("Label",
                                            Uri.parse("https://downloads.example/fix-manage/win/ia32/setup.zip"))
                                    cm.setPrimaryClip(clipData)
                                    activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                                }
                            }).show(activity.supportFragmentManager, "thumb_fix_dialog")
                        }
                    }
            // The subscription is kept with addDisposable alongside the presenter's other
            // subscriptions.
            addDisposable(disposable)
        }
    }

    private fun uploadPhoto2JpgBack(photo: CMPhoto) {
        // This follows the same rules as the live path, using uploadBackCancel and
        // uploadStateJpgBack. Here the message is shown before queueing.
        when (photo.uploadStateJpgBack) {
            CMPhoto.UploadState.OK -> {
            }

            CMPhoto.UploadState.NOPE -> {
                if (photo.uploadBackCancel == 1L) {
                    CMPhotoHelper.cmdAnewUploadJpg2Back(mutableListOf(photo)).subscribe()
                } else {
                    activity.showMsg("已添加上传队列")
                    CMPhotoHelper.cmdUploadJpg2Back(mutableListOf(photo)).subscribe()
                }
            }

            else -> {
                BSLog.`is`("正在上传")
                activity.showMsg("已添加上传队列")
            }
        }
    }

    fun onClickBtnAllCancel() {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        if (viewModel.orderState.value == 2) {
            activity.showMsg("订单已结束，无法进行此操作")
            return
        }

        // This throws if the photo list was never loaded. The list is captured now, so the dialog
        // acts on the photos present when the button was pressed.
        val photos = viewModel.photoList.value!!
        CMGrowingIOHelper.trackCancelAllPhotoFromOrderClick()
        CMAlertDialog.newInstance("是否取消全部照片上传", "确定", "取消", object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String) {
                // The fix model is read when the user confirms. Any value other than 0 cancels
                // back-stage uploads.
                if (viewModel.fixModel.value == 0) {
                    CMPhotoHelper.cmdCancelUploadJpg2Live(photos).subscribe()
                } else {
                    CMPhotoHelper.cmdCancelUploadJpg2Back(photos).subscribe()
                }
            }
        }).show(activity.supportFragmentManager, "cancel_all_dialog")
    }

    // updateStare: 1 uploads all photos, 6 re-uploads cancelled photos, 7 retries failed photos
    fun onClickBtnAllUpload(updateStare: Int) {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
        val photos = viewModel.photoList.value!!
        // This counts every photo in the list, whatever updateStare is. It is the count shown for
        // code 1 and the gate at confirm time for all codes.
        val canUploadSize = photos.size

        // This collects the subset for code 6 (cancel flag set) or code 7 (FAILED), using the flag
        // and state of the current fix model. For code 1 it stays empty.
        val forceUpRetryPhotos = ArrayList<CMPhoto>()
        when (viewModel.fixModel.value) {
            0 -> {
                if (updateStare == 6) {
                    photos.forEach {
                        if (it.uploadCancel == 1L) {
                            forceUpRetryPhotos.add(it)
                        }
                    }

                }
                if (updateStare == 7) {
                    photos.forEach {
                        if (it.uploadStateJpgLive == CMPhoto.UploadState.FAILED) {
                            forceUpRetryPhotos.add(it)
                        }
                    }
                }
            }
            1 -> {
                if (updateStare == 6) {
                    photos.forEach {
                        if (it.uploadBackCancel == 1L) {
                            forceUpRetryPhotos.add(it)
                        }
                    }
                }
                if (updateStare == 7) {
                    photos.forEach {
                        if (it.uploadStateJpgBack == CMPhoto.UploadState.FAILED) {
                            forceUpRetryPhotos.add(it)
                        }
                    }
                }
            }
        }

        // For example, with 10 photos of which 3 failed, code 7 asks about 3 photos and code 1
        // asks about 10. Unknown codes fall back to the all-photos text.
        val message = when (updateStare) {
            1 -> {
                "是否上传全部照片($canUploadSize)张"
            }

            7 -> {
                "是否上传重试中的照片(${forceUpRetryPhotos.size})张"
            }

            6 -> {
                "是否上传取消过的照片(${forceUpRetryPhotos.size})张"
            }

            else -> {
                "是否上传全部照片($canUploadSize)张"
            }
        }

        CMAlertDialog.newInstance(message, "确定", "取消", object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String) {
                // 由于订单已经结束导致的错误
                if (viewModel.orderState.value == 2) {
                    activity.showMsg("订单已结束，无法进行此操作")
                    return
                }

                CMGrowingIOHelper.trackThumbBtnUpload()

                if (canUploadSize > 0) {
                    activity.progressViewModel.showProcess.value = true
                    when (viewModel.fixModel.value) {
                        0 -> {
                            val ret: Observable<*>
                            // Code 1 sends the whole captured list, 7 sends only the failed
                            // subset, and any other code re-uploads the cancelled subset.
                            ret = if (updateStare == 1) {
                                CMPhotoHelper.cmdUploadJpg2Live(photos)
                            } else if (updateStare == 7) {
                                CMPhotoHelper.failedUploadJpg2Live(forceUpRetryPhotos)
                            } else {
                                CMPhotoHelper.cmdAnewUploadJpg2Live(forceUpRetryPhotos)
                            }
                            ret.subscribe()
                            // 正常更新
                            if (updateStare == 1) viewModel.photoList.value = ArrayList()
                        }
                        1 -> {
                            // The retoucher setting is read again at confirm time rather than
                            // reused from before the dialog.
                            if (CMDataBase.getInstance().orderDao().select(viewModel.mOrderId).isFix) {
                                val ret: Observable<*>
                                ret = if (updateStare == 1) {
                                    CMGrowingIOHelper.trackUseFix()
                                    CMPhotoHelper.cmdUploadJpg2Back(photos)
                                } else if (updateStare == 7) {
                                    CMPhotoHelper.failedUploadJpg2Back(forceUpRetryPhotos)
                                } else {
                                    CMPhotoHelper.cmdAnewUploadJpg2Back(forceUpRetryPhotos)
                                }
                                ret.subscribe()
                                // 正常更新
                                if (updateStare == 1) viewModel.photoList.value = ArrayList()
                            } else {
                                // If no retoucher is on record, the upload waits for checkFix. A
                                // false result opens the same setup dialog as the single-photo
                                // path.
                                val disposable = viewModel.checkFix()
                                        .subscribe {
                                            if (it == true) {
                                                val ret: Observable<*>
                                                // 全部上传
                                                ret = if (updateStare == 1) {
                                                    CMGrowingIOHelper.trackUseFix()
                                                    CMPhotoHelper.cmdUploadJpg2Back(photos)
                                                } else {
                                                    CMPhotoHelper.cmdAnewUploadJpg2Back(photos)
                                                }
                                                ret.subscribe()
                                                viewModel.photoList.value = ArrayList()

                                            } else {
                                                // Ask the user to set up a retoucher for the order
                                                CMThumbSetFixDialog().build(object : CMThumbSetFixDialog.OnConfirmListener {
                                                    override fun clickSet() {
                                                        CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
                                                    }

                                                    override fun clickMac() {
                                                        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                        val clipData = ClipData.newRawUri("Label",
                                                                Uri.parse("https://downloads.example/fix-manage/mac/setup.dmg"))
                                                        cm.setPrimaryClip(clipData)
                                                        activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                                                    }

                                                    override fun clickWin() {
                                                        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                        val clipData = ClipData.newRawUri("Label",
                                                                Uri.parse("https://downloads.example/fix-manage/win/ia32/setup.zip"))
                                                        cm.setPrimaryClip(clipData)
                                                        activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                                                    }
                                                }).show(activity.supportFragmentManager, "thumb_fix_dialog")
                                            }
                                        }
                                addDisposable(disposable)
                            }
                        }
                    }
                    activity.progressViewModel.showProcess.value = false

                }
            }
        }).show(activity.supportFragmentManager, "all_update_dialog")
    }

}
