package us.renbenix.pat360.obverio.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMConnectHelperFragment
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.utils.EtagUtils
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

// This file shows part 7 of 8 of the CMPhotoThumbPresenter class: the click handlers for the
// thumbnail screen's menu, sharing, deletion, and fix-mode options. Members used here but
// declared in other parts of the class:
//   private fun enterSelectMode(menu: CMPhotoListDialogFragment.Menu)
//   private fun showShareDialog(bitmapOrder: Bitmap, bitmapLogo: Bitmap?, shareInfo: ShareInfo)
//   private fun changeFixModel()
class CMPhotoThumbPresenter : CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>(),
        CMPhotoListDialogFragment.OnMenuClickedListener, CMSingleSelectDialog.CMDialogClickListener,
        CMAlertDialog.CMDialogClickListener, CMTopBarClickListener, OnPhotoUploadListener {

    /**
     * True only when there are at least two tags; null or a single tag counts as no tag list,
     * matching the check in clickMovePhoto.
     */
    fun isShowTagList(): Boolean {
        val tagListData = viewModel.tagList.value
        return (tagListData != null) && (tagListData.size > 1)
    }

    fun onClickBtnAllCancelFromLine() {
        if (MonkeyUtils.isFastClick()) return
        // order state 2: the order has ended
        if (viewModel.orderState.value == 2) {
            activity.showMsg("订单已结束，无法进行此操作")
            return
        }

        // The order-state check runs before the dialog, so an ended order never shows the confirm
        // prompt.
        CMAlertDialog.newInstance("是否撤回全部照片", "确定", "取消", object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String?) {
                if (CMHelper.isNetworkConnected(activity)) {
                    CMGrowingIOHelper.trackCancelPhotoFromOrderClick()
                    // An empty or null photo list skips the request, so deletePhotos is never sent
                    // an empty etag string.
                    viewModel.photoList.value?.let {
                        if (it.isNotEmpty()) {
                            val etagsStr = StringBuilder()
                            activity.progressViewModel.showProcess.value = true
                            Observable.just(it)
                                    .observeOn(Schedulers.io())
                                    .flatMap {
                                        // Joins the etags with commas and no leading comma. For
                                        // photos with etags a, b and c this gives "a,b,c".
                                        for (i in it.indices) {
                                            if (0 == i) {
                                                etagsStr.append(EtagUtils.getQETAG(it[i].effectPath))
                                            } else {
                                                etagsStr.append(",${EtagUtils.getQETAG(it[i].effectPath)}")
                                            }
                                        }
                                        CMApi.getApi().deletePhotos(etagsStr.toString(), viewModel.mOrderId, CMUserManager.getInstance().user.token)
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(PhotoDeleteObserver(it, this@CMPhotoThumbPresenter))
                        }
                    }

                } else {
                    CMErrorLog.setPhotoDelete(CMErrorLog.getLogInSendCodes("移除已上传照片 :",
                            activity.resources.getString(R.string.no_network)))
                }
            }
        }).show(activity.supportFragmentManager, "cancel_all_line_dialog")
    }

    fun clickShare() {
        if (MonkeyUtils.isFastClick()) return
        if (!CMUtils.isNetworkConnected(activity)) {
            CMErrorLog.setShareInfo(CMErrorLog.getLogInSendCodes("获取分享二维码及相关信息 :",
                    activity.resources.getString(R.string.no_network)))
            activity.showMsg(activity.resources.getString(R.string.no_network))
            return
        }
        CMGrowingIOHelper.trackBtnShare()
        activity.progressViewModel.showProcess.value = true
        // The current time is part of the QR URL, so each click produces a different URL for the
        // same order.
        val qrCode = CMApi.h5_HOST + "orderId=${viewModel.mOrderId}&time=${System.currentTimeMillis()}&channel=android&origin=qrcode"
        CMApi.getApi().getShareInfo(viewModel.mOrderId, CMUserManager.getInstance().user.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<ShareInfo>, ShareInfo>() {
                    // Share logo and banner URLs come from this response. The QR image is
                    // requested only after this succeeds.
                    override fun onSuccess(response: CMBaseResponse<ShareInfo>) {
                        var logo = response.datas.shareLogo
                        val bannerUrl = response.datas.bannerUrl


                        if (CMHelper.isNetworkConnected(activity)) {
                            CMApi.getApi().appletCreate(qrCode, 800)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({

                                        // This callback runs on the main thread because of
                                        // observeOn. The QR bitmap stays null if the body yields
                                        // no stream.
                                        val inputStream = it.source().inputStream()
                                        var bitQRCode: Bitmap? = null

                                        if (inputStream != null) {
                                            bitQRCode = BitmapFactory.decodeStream(inputStream)
                                        }
                                        // The logo and banner downloads run on a plain thread
                                        // because network reads are not allowed on the Android
                                        // main thread.
                                        Thread(Runnable {
                                            var bitLogo = CMUtils.getBitmapFromURL(logo + "?imageView2/2/w/100")
                                            var bitBg = CMUtils.getBitmapFromURL(bannerUrl + "?imageView2/2/w/650")


                                            // Falls back to the launcher icon, so the logo passed
                                            // to showShareDialog is never null.
                                            if (null == bitLogo) {
                                                bitLogo = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher_foreground)
                                            }


                                            var bitMap: Bitmap? = null
                                            // The composed share image needs both the banner and
                                            // the QR code. If either is missing, bitMap stays null
                                            // and only a message is shown.
                                            if (null != bitBg && null != bitQRCode) {
                                                // The QR bitmap is scaled with half its own width as
                                                // the target size before it is drawn onto the
                                                // banner.
                                                val bitQrcode = CMUtils.scaleBitmap(bitQRCode, bitQRCode.width / 2f)
                                                if (bitQrcode != null) {
                                                    bitMap = CMUtils.drawBitmapShare(response.datas, bitBg, bitQrcode, response.datas.endTime)
                                                }
                                            }

                                            // UI state changes must go back to the main thread
                                            // from the worker thread.
                                            activity.runOnUiThread {
                                                activity.progressViewModel.showProcess.value = false

                                                if (null == bitMap) {
                                                    activity.showMsg("分享信息获取失败 二维码：" + bitMap + ",logo： " + bitLogo)
                                                    activity.progressViewModel.showProcess.value = false
                                                } else {
                                                    showShareDialog(bitMap, bitLogo, response.datas)
                                                }

                                            }
                                        }).start()


                                    }, {
                                        // If the QR request fails, the bitmap from
                                        // getPhotoFilePath for this order is shared instead,
                                        // without a logo.
                                        activity.progressViewModel.showProcess.value = false

                                        val path: Bitmap? = CMUtils.getPhotoFilePath(viewModel.mOrderId)
                                        if (path != null) {
                                            showShareDialog(path, null, response.datas)
                                        } else {
                                            activity.showMsg(activity.resources.getString(R.string.no_network))
                                        }

                                    }, {})
                        }


                    }

                    // Logs the failure and hides the progress view. Status 10054 also raises the
                    // token-expired flag.
                    override fun onError(msg: String, status: Int) {
                        CMErrorLog.setShareInfo(CMErrorLog.getLogInSendCodes("获取分享二维码及相关信息 :",
                                "错误码" + status + " === " + msg))
                        activity.progressViewModel.showProcess.value = false
                        activity.showMsg("status: $status msg: $msg")
                        if (10054 == status) {
                            activity.tokenIsExpired.value = true
                        }
                    }
                })
    }

    fun clickHowConnect() {
        CMConnectHelperFragment().show(activity.supportFragmentManager, "connectHelper")
        CMGrowingIOHelper.trackThumbBtnConnectFailReason()
    }

    fun clickLockScreen() {
        CMLaunchManager.toBackstageSetting(activity, "")
    }

    fun clickMovePhoto() {
        if (MonkeyUtils.isFastClick()) return
        // A missing or empty order id closes the screen instead of entering select mode.
        if (viewModel.orderId.value == null || viewModel.orderId.value!!.isEmpty()) {
            activity.showMsg("相册信息已更新 请刷新")
            activity.finish()
            return
        }

        if (viewModel.orderState.value == 2) {
            activity.showMsg("订单已结束，无法进行此操作")
            return
        }

        if (viewModel.tagList.value == null || viewModel.tagList.value!!.size <= 1) {
            activity.showMsg("当前未添加标签，无需移动照片到其他标签")
            return
        }

        // The thumbnail panel is hidden before select mode starts. VdsAgent is told about the
        // visibility change so GrowingIO tracking stays in step.
        val rl = activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl)
        rl.visibility = View.GONE
        VdsAgent.onSetViewVisibility(rl, View.GONE)
        enterSelectMode(CMPhotoListDialogFragment.Menu("移动照片到标签", CMPhotoListDialogFragment.MenuId.MOVE_TAG))
    }

    fun clickDeletePhoto() {
        val rl = activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl)
        rl.visibility = View.GONE
        VdsAgent.onSetViewVisibility(rl, View.GONE)
        enterSelectMode(CMPhotoListDialogFragment.Menu("清理照片", CMPhotoListDialogFragment.MenuId.DELETE_PHOTO))
        CMGrowingIOHelper.trackClickDeletePhoto()
    }

    /**
     * Sets fix mode 0 and photo size 4000 in both prefs and the view model before changeFixModel
     * runs.
     */
    fun clickAuto() {
        viewModel.fixModel.value = 0
        CMPref.setOrderFixMode(viewModel.mOrderId, 0)
        CMPref.setOrderPhotoSize(viewModel.mOrderId, 4000)
        viewModel.photoSize.value = 4000
        val uploadData = CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)
        // Upload modes 100 and 102 become 100 here. Any other mode becomes 101.
        if (uploadData.uploadMode == 100 || uploadData.uploadMode == 102) {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 100)
        } else {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 101)
        }
        changeFixModel()
    }


    /**
     * Same as clickAuto except fix mode 1 and the upload mode mapping.
     */
    fun clickFix() {
        viewModel.fixModel.value = 1
        CMPref.setOrderFixMode(viewModel.mOrderId, 1)
        CMPref.setOrderPhotoSize(viewModel.mOrderId, 4000)
        viewModel.photoSize.value = 4000

        val uploadData = CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)
        // Upload modes 100 and 102 become 102 here. Any other mode, including 101, becomes 101.
        if (uploadData.uploadMode == 100 || uploadData.uploadMode == 102) {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 102)
        } else {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 101)
        }
        changeFixModel()

    }
}
