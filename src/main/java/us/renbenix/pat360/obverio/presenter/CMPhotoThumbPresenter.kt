/*
 * Runs an order's photo thumbnail screen: the photo grid with its tag bar and upload-state tabs,
 * single and batch upload, cancel and withdraw actions, the mode dialogs, WeChat sharing and a web
 * view of the order's album. Screen state sits in view-model LiveData, mainly fixModel, which
 * sends uploads to the live target when 0 and the back target when 1, plus tagId, uploadState,
 * selectMode and manageType. Per-order settings persist in CMPref and the orderPref table, and
 * clickAuto, clickFix, autoFix and manualFix keep them consistent. create must run first: it
 * assigns the tag listeners and registers the upload listener that onDestroy removes.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMControlDialog
import us.renbenix.pat360.obverio.dialog.CMOrderFixModelDialog
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.toCMTransferMode
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.listener.CMRecyclerViewClickListener
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import us.renbenix.following_shot.ui.fragment.CMThumbSetFixDialog
import us.renbenix.pat360.basemodule.config.FSModeConfig
import us.renbenix.pat360.obverio.dialog.CMFtpTipDialog
import us.renbenix.pat360.obverio.dialog.CMLockDialog
import us.renbenix.pat360.obverio.dialog.CMPhotoSizeSelectDialog
import us.renbenix.pat360.obverio.dialog.CMStateFixDialog
import us.renbenix.pat360.obverio.dialog.CMTransferModeSelectorDialog
import us.renbenix.pat360.obverio.dialog.CMTranslateTypeDialog
import us.renbenix.pat360.obverio.dialog.CMUploadTypeDialog
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.dialog.CMMileVoDialog
import us.renbenix.pat360.obverio.dialog.CMPhotoManagerDialog
import us.renbenix.pat360.obverio.dialog.CMPhotoModelDialog
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.utils.EtagUtils
import us.renbenix.pat360.obverio.utils.StorageUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.helper.CMWeChatUrlHelper
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import us.renbenix.pat360.basemodule.app.CMContext
import me.nereo.multi_image_selector.MultiImageSelector
import us.renbenix.pat360.obverio.CMAppConfig
import us.renbenix.pat360.obverio.CMFilter
import kotlinx.coroutines.rx2.rxSingle
import us.renbenix.pat360.obverio.dialog.CMShareFragment
import us.renbenix.pat360.obverio.dialog.CMSharePicFragment
import us.renbenix.pat360.obverio.fragment.CMSettingFragment
import us.renbenix.pat360.obverio.helper.CMAppInitHelper
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.widget.X5WebView
import java.util.ArrayList
import us.renbenix.pat360.obverio.dialog.CMConnectHelperFragment
import us.renbenix.pat360.obverio.dialog.CMOrderUpgradeFragment
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import android.content.Intent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.smtt.sdk.WebViewClient
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.ui.CMPurchaseActivity


/**
 * These are tags for dialogs whose clicks come back to this presenter. The same strings are
 * written as literals where the dialogs are shown and in the when branches of
 * clickSingleSelectItem and clickCMDialogPost. A renamed tag must change in every place, or its
 * click falls through and is ignored.
 */
private const val FRAGMENT_TAG_TIP_GALLERY_SETTING_FIX = "fragment_tag_tip_gallery_setting_fix"
private const val FRAGMENT_TAG_TIP_GALLERY_SETTING = "fragment_tag_tip_gallery_setting"
private const val FRAGMENT_TAG_MOVE_TAG = "fragment_tag_move_tag"
private const val FRAGMENT_TAG_UPLOAD_MODE = "fragment_tag_upload_mode"
private const val FRAGMENT_TAG_SETTING_JPG_BACK_QUALITY = "fragment_tag_setting_jpg_back_quality"


// Presenter for the photo thumbnail screen.
class CMPhotoThumbPresenter(viewModel: CMPhotoThumbViewModel, activity: CMPhotoThumbActivity) :
        CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>(viewModel, activity),
        CMPhotoListDialogFragment.OnMenuClickedListener, CMSingleSelectDialog.CMDialogClickListener,
        CMAlertDialog.CMDialogClickListener, CMTopBarClickListener, OnPhotoUploadListener {

    /**
     * Public because SharePicWithTypeObserver sends the finished share card through it.
     */
    val mWeiXin = CMWeiXin()
    /**
     * Assigned in create; reading it or tagChildAttachStateChangeListener before create throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tagOnItemClickListener: CMRecyclerViewClickListener
    lateinit var tagChildAttachStateChangeListener: OnChildAttachStateChangeListener
    /**
     * Handed to the image selector as its origin list of already chosen paths.
     */
    private var selectPath: ArrayList<String>? = null

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        // The device is switched to the stored translate mode before its connection state is read,
        // so the check below applies to the right transfer path.
        RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
        if (!RemoteDeviceManager.currentDevice().isConnectWorking()) {
            RemoteDeviceManager.isConnected()
        }
        mWeiXin.create(activity)
        // The control dialog appears only when the order's control flag is not stored and
        // orderControl is non-zero; confirming it runs orderFix. Every other case runs orderFix
        // directly. For example, orderControl 2 shows the dialog with isPwd 1, and 0 skips the
        // dialog.
        if (!CMPref.getOrderControl(viewModel.mOrderId)) {
            if (viewModel.orderControl.value != 0) {
                orderControl()
            } else {
                orderFix()
            }
        } else {
            orderFix()
        }
        updateTag()
        // The photo list is filtered for the current tag and tab, and then listPhotoSize is
        // refreshed. The tag, tab and fix-mode handlers below repeat this same pair after each
        // change.
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.listPhotoSize()
        //查询订单名称
        val name = CMDataBase.getInstance().orderDao().selectName(viewModel.mOrderId)
        if (name != null) {
            if (name.length > 12) {
                viewModel.galleryName = name.substring(0, 10) + "..."
            } else {
                viewModel.galleryName = name
            }
        } else {
            viewModel.galleryName = ""
        }
        // Tag taps are ignored in select mode and when the tapped tag is already current.
        // Otherwise the previous row is unselected and the tapped row selected, and the child at
        // lastPosition is cleared in case it is a different view. The photo list is then
        // refiltered, and the tag is stored in orderPref as the order's working tag.
        tagOnItemClickListener = CMRecyclerViewClickListener(activity, object : CMRecyclerViewClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val clcikMode = viewModel.selectMode.value
                if (clcikMode == null || (clcikMode != null && !clcikMode)) {
                    // position indexes tagList directly, so the tag list must already be loaded
                    // when a row can be clicked.
                    val itemPosition = viewModel.tagList.value!![position]
                    if (itemPosition.id != viewModel.tagId.value) {
                        if (null != lastTagLayout) {
                            lastTagLayout?.setSelected(false)
                        }
                        if (position != -1 && view is RelativeLayout) {
                            view.setSelected(true)
                            lastTagLayout = view
                        }
                        //find the last selected item
                        val selectedItem = activity.findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list).getChildAt(lastPosition)
                        if (selectedItem != null) {
                            //set selected effect
                            selectedItem.setSelected(false)
                        }
                        lastPosition = position
                        viewModel.tagId.value = itemPosition.id
                        viewModel.filterPhotoByTagId(viewModel.mOrderId)
                        viewModel.listPhotoSize()
                        CMDataBase.getInstance().orderPrefDao().updateWorkingTag(viewModel.mOrderId, itemPosition.id)
                    }
                }
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        })

        // Keeps each row's selection right as the tag bar recycles views; the rule lives in
        // OnChildAttachStateChangeListener.
        tagChildAttachStateChangeListener = OnChildAttachStateChangeListener()

        // The pending-upload flag in CMPref is used once. It switches the order to fix mode 0
        // through clickAuto and is then cleared, so the next create does not repeat the switch.
        // orderUploadData tells the view whether that happened.
        viewModel.orderUploadData.value = false
        if (CMPref.getOrderUploadData(viewModel.mOrderId)) {
            viewModel.orderUploadData.value = true
            clickAuto()
            CMPref.setOrderUploadData(viewModel.mOrderId, false)
        }
        // Runs after the optional clickAuto above, so fixModel reflects the stored mode in either
        // case.
        initOrderFixMode()
        initOrderBrowser()
        if (RemoteDeviceManager.currentDevice().getState() === RemoteState.CONNECT) {
            CMGrowingIOHelper.trackEnterOrderConnect()
        } else {
            CMGrowingIOHelper.trackEnterOrderNotConnect()
        }
        if (CMPref.isAIFaceFixOn(viewModel.mOrderId)) {
            // One AI face-fix count fetch is scheduled 60 × 1000 = 60 000 ms after entry, and only
            // when the order has AI face fix on. getAIFixCount schedules further fetches at its
            // own intervals.
            activity.findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).postDelayed(Runnable {
                viewModel.getFixFaceCount(activity)
            }, 60 * 1000L)
        }
        // Pairs with removeListener in onDestroy. Without that removal, the upload manager would
        // keep calling back into a destroyed presenter and its activity.
        CMPhotoUploadManager.instance.addListener(this)
        BSLog.`is`("uploadListener addListener")
    }

    /**
     * The last upload-state tab chosen, which clickTab saves per order; it is 2 until a tab is
     * picked.
     */
    var lastListTab = 2

    private fun orderControl() {
        val simpleTag = "dialog_order_control"
        // A dialog found under its tag is reused, and reshown only when it is not visible, instead
        // of a second copy being stacked. The same lookup guards most dialogs below.
        val controlDialogView = activity.supportFragmentManager.findFragmentByTag(simpleTag)
        if (controlDialogView == null) {
            // isPwd as CMOrderBo gives it: 1 for control status 原图加密 (2) or 黑白 (4), else 0.
            CMControlDialog(
                    if (viewModel.orderControl.value == 2 || viewModel.orderControl.value == 4) 1 else 0,
                    object : CMControlDialog.ControlListener {
                        override fun clickControlConfirm() {
                            orderFix()
                        }
                    },
                    viewModel.mOrderId
            ).show(activity.supportFragmentManager, simpleTag)
        } else {
            controlDialogView as CMControlDialog
            if (!controlDialogView.isVisible) {
                controlDialogView.show(activity.supportFragmentManager, simpleTag)
            }
        }
    }

    /**
     * While true, clickTry ignores retry taps.
     */
    var isOrderUploadFull = false

    /**
     * Guards initOrderBrowser against starting a second load; the chrome client clears it when
     * progress reaches 100.
     */
    var isStartLoadBrowser = false

    /**
     * Set to true once the album page reports progress 100.
     */
    var orderBrowserLoadFinish: Boolean = false

    fun orderFix() {
        // The fix-set flag is checked first and stored only after checkFix returns true. A false
        // result leaves the flag unset, so the next create asks again.
        if (!CMPref.getOrderFixSet(viewModel.mOrderId)) {
            viewModel.checkFix().subscribe { result ->
                if (result == true) {
                    showOrderFixModel()
                    CMPref.setOrderFixSet(viewModel.mOrderId, true)
                }
            }
        }
    }

    /**
     * Child index of the tag row selected last, or -1 when none is selected; both the tag click
     * listener and clickTag read and update it.
     */
    var lastPosition: Int = -1

    fun showOrderFixModel() {
        // The list-mode flag is cleared before the dialog is built, so the dialog is not offered
        // again unless the flag is set anew. The callback maps true to clickFix and false to
        // clickAuto.
        if (CMPref.getFixLisMode(viewModel.mOrderId)) {
            CMPref.setFixListMode(viewModel.mOrderId, false)
            val simpleTag = "dialog_order_fix_model"
            val simpleView = activity.supportFragmentManager.findFragmentByTag(simpleTag)
            if (simpleView == null) {
                CMOrderFixModelDialog(object : CMOrderFixModelDialog.FixModeCallback {
                    override fun onFixModeChanged(fixStatus: Boolean) {
                        if (fixStatus) {
                            clickFix()
                        } else {
                            clickAuto()
                        }
                    }
                }).show(activity.supportFragmentManager, simpleTag)
            } else {
                simpleView as CMOrderFixModelDialog
                if (!simpleView.isVisible) {
                    simpleView.show(activity.supportFragmentManager, simpleTag)
                }
            }
        }
    }

    var lastTagLayout: RelativeLayout? = null

    fun updateTag() {
        viewModel.tagUpdate.value = true
        viewModel.listTag(activity, viewModel.mOrderId)
    }

    fun initOrderFixMode() {
        // Only a stored 0 or 1 is copied into fixModel; any other stored value leaves fixModel as
        // it was.
        val fixMode = CMPref.getOrderFixMode(viewModel.mOrderId)
        when (fixMode) {
            0 -> {
                viewModel.fixModel.value = 0
            }
            1 -> {
                viewModel.fixModel.value = 1
            }
        }
    }

    fun clickPhoto(photo: CMPhoto) {
        if (MonkeyUtils.isFastClick()) return

        val menuId = viewModel.manageType.value?.id
        // When the manage type is IDLE, a tap opens the photo viewer with the photo's index in the
        // current list, the current tag, the tab filter and the fix model. In select mode the tap
        // only recounts the selection from photoListManager; for example, 3 of 3 selected sets
        // hasSelectAll to true.
        if (menuId != null && menuId == CMPhotoListDialogFragment.MenuId.IDLE) {
            // photoNullText holds the tab code that clickTab writes (0, 1, 2, 3 or 6), so that
            // code reaches the photo screen as fixCount, or 0 when unset.
            val fixCount: Int = if (viewModel.photoNullText.value != null) {
                viewModel.photoNullText.value!!.toInt()
            } else {
                0
            }
            //统计模块
            CMGrowingIOHelper.trackEnterPhoto()
            CMLaunchManager.photo(activity,
                    viewModel.mOrderId,
                    viewModel.photoList.value?.indexOf(photo)!!,
                    viewModel.tagId.value,
                    viewModel.uploadState.value,
                    fixCount,
                    viewModel.fixModel.value!!)
        } else if (viewModel.selectMode.value == true) {
            viewModel.hasSelectAll.value = viewModel.photoListManager?.selectedItems?.size == viewModel.photoListManager?.count
            viewModel.selectedPhotoCount.value = viewModel.photoListManager?.selectedItems?.size?:0
        }
    }

    fun clickPhotoSize() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag("photo_size_select_dialog")
        // The dialog is told it is a task upload when the stored fix mode is 0. Each size button
        // applies the new size only if activity.photoSizeSetting accepts it.
        val isTaskUpload = CMPref.getOrderFixMode(viewModel.mOrderId) == 0
        if (dialogFragment == null) {
            val dialog = CMPhotoSizeSelectDialog(isTaskUpload, object : CMPhotoSizeSelectDialog.OnSizeSelectListener {
                override fun clickPhotoSizeM() {
                    if (activity.photoSizeSetting(CMPref.MAX_PHOTO_LENGTH_M)) {
                        photoSizeMLay()
                    }
                }

                override fun clickPhotoSizeH() {
                    if (activity.photoSizeSetting(CMPref.MAX_PHOTO_LENGTH_H)) {
                        photoSizeHLay()
                    }

                }

                override fun clickPhotoSizeSH() {
                    if (activity.photoSizeSetting(CMPref.MAX_PHOTO_LENGTH_SH)) {
                        photoSizeShLay()
                    }
                }

                override fun clickPhotoSizeOriginal() {
                    if (activity.photoSizeSetting(CMPref.MAX_PHOTO_LENGTH_ORIGINAL)) {
                        photoSizeOriginalLay()
                    }
                }
            })
            // A dialog built just above is not yet added, so this removal is skipped and the new
            // dialog is shown. A dialog found by tag has its removal committed and is shown again
            // if not visible; the other dialog openers below follow the same shape.
            if (dialog.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialog).commit()
            }
            dialog.show(activity.supportFragmentManager, "photo_size_select_dialog")
            return
        } else {
            dialogFragment as CMPhotoSizeSelectDialog
            if (dialogFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
            }
            if (!dialogFragment.isVisible) {
                dialogFragment.show(activity.supportFragmentManager, "photo_size_select_dialog")
            }
        }
    }

    fun clickTranslateType() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag("photo_translate_type_dialog")
        if (dialogFragment == null) {
            // Each choice writes CMPref first and the view model second, and then switches the
            // device from the stored value. The switch must follow the write, or it would read the
            // old mode.
            val typeDialog = CMTranslateTypeDialog(object : CMTranslateTypeDialog.OnTranslateTypeListener {
                override fun onWifiClick() {
                    CMPref.setOrderTranslateMode(CMPref.ID_TRANSLATE_MODE_WIFI)
                    viewModel.translateMode.value = CMPref.ID_TRANSLATE_MODE_WIFI
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
                }

                override fun onWireClick() {
                    CMPref.setOrderTranslateMode(CMPref.ID_TRANSLATE_MODE_WIRED)
                    viewModel.translateMode.value = CMPref.ID_TRANSLATE_MODE_WIRED
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
                }
            })
            if (typeDialog.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(typeDialog).commit()
            }
            typeDialog.show(activity.supportFragmentManager, "photo_translate_type_dialog")
            return
        } else {
            dialogFragment as CMTranslateTypeDialog
            if (dialogFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
            }
            if (!dialogFragment.isVisible) {
                dialogFragment.show(activity.supportFragmentManager, "photo_translate_type_dialog")
            }
        }
    }

    fun clickUploadType() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag("photo_upload_type_dialog")
        if (dialogFragment == null) {
            // Manual stores the manual upload mode at once and sets uploadMode to 0. Auto goes
            // through uploadPhotoAuto, which may refuse when the order has no fix set.
            val typeDialog = CMUploadTypeDialog(object : CMUploadTypeDialog.OnUploadTypeListener {
                override fun clickManual() {
                    uploadModelChange(CMPref.ID_MANUEL)
                    viewModel.uploadMode.value = 0
                }

                override fun clickAuto() {
                    uploadPhotoAuto()
                }
            })
            if (typeDialog.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(typeDialog).commit()
            }
            typeDialog.show(activity.supportFragmentManager, "photo_upload_type_dialog")
            return
        } else {
            dialogFragment as CMUploadTypeDialog
            if (dialogFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
            }
            if (!dialogFragment.isVisible) {
                dialogFragment.show(activity.supportFragmentManager, "photo_upload_type_dialog")
            }
        }
    }

    fun uploadPhotoAuto() {
        // Auto upload is allowed when the stored fix mode is 0 or the order already has a fix set.
        // In both cases uploadMode becomes 1, the auto mode is stored and a notice is shown.
        // Otherwise the fix setup dialog opens and the upload mode stays unchanged.
        val mode = CMPref.getOrderFixMode(viewModel.mOrderId)
        if ( mode == 0) {
            viewModel.uploadMode.value = 1
            uploadModelChange(CMPref.ID_AUTO)
            activity.showMsg("仅对新导入的照片有效")
        } else if (CMPref.getOrderFixSet(viewModel.mOrderId)) {
            viewModel.uploadMode.value = 1
            uploadModelChange(CMPref.ID_AUTO)
            activity.showMsg("仅对新导入的照片有效")
        } else {
            // The setup dialog offers the in-app fix settings. It can also copy a desktop download
            // link for the Mac or Windows build to the clipboard as a raw URI.
            val dialog = CMThumbSetFixDialog().build(object : CMThumbSetFixDialog.OnConfirmListener {
                override fun clickSet() {
                    CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
                }

                override fun clickMac() {
                    val cmb: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse("https://downloads.example/fix-manage/mac/new/app.dmg")))
                    activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                }

                override fun clickWin() {
                    val cmb: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse(" https://downloads.example/fix-manage/win/ia32/new/app.zip")))
                    activity.showMsg("下载链接复制成功，请用电脑浏览器下载")
                }
            })
            dialog.show(activity.supportFragmentManager, "thumb_fix_dialog")
        }
    }

    // 103 = manual upload, 104 = auto upload; the stored upload mode also depends on the fix model
    private fun uploadModelChange(manual: Int) {
        // Reads fixModel from the view model, whereas uploadPhotoAuto reads the stored fix mode,
        // so the two must agree when this runs. Fix model 1 with auto stores ID_AUTO_JPG_BACK, and
        // manual stores ID_MANUEL_JPG_LIVE under either model. A null fixModel writes nothing.
        when (viewModel.fixModel.value) {
            0 -> {
                when(manual) {
                    CMPref.ID_MANUEL -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_MANUEL_JPG_LIVE)
                    }
                    CMPref.ID_AUTO -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_AUTO_JPG_LIVE)
                    }
                }
            }
            1 -> {
                when(manual) {
                    CMPref.ID_MANUEL -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_MANUEL_JPG_LIVE)
                    }
                    CMPref.ID_AUTO -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_AUTO_JPG_BACK)
                    }
                }
            }
        }
    }

    fun clickTransferMode() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag("state_transfer_mode_dialog")
        if (dialogFragment == null) {
            // FTP and USB turn the rate-or-lock flag off, and USB-star turns it on together with
            // the LOCK translate mode. Each choice writes the mode to CMPref, the view model and
            // the device, in that order. FTP and LOCK also show a tip dialog, each reused by its
            // own tag.
            val typeDialog = CMTransferModeSelectorDialog(object : CMTransferModeSelectorDialog.OnModeClickListener {
                override fun clickFtp() {
                    FSModeConfig.getInstance().setRateOrLockOn(false)
                    CMPref.setOrderTranslateMode(CMPref.ID_TRANSLATE_MODE_FTP)
                    viewModel.translateMode.value = CMPref.ID_TRANSLATE_MODE_FTP
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
                    val tipDialogFragment = activity.supportFragmentManager.findFragmentByTag("dialog_ftp_tip")
                    if (tipDialogFragment == null) {
                        val dialog = CMFtpTipDialog()
                        dialog.show(activity.supportFragmentManager, "dialog_ftp_tip")
                    } else {
                        tipDialogFragment as CMFtpTipDialog
                        if (!tipDialogFragment.isVisible) {
                            tipDialogFragment.show(activity.supportFragmentManager, "dialog_ftp_tip")
                        }
                    }
                }

                override fun clickUsb() {
                    FSModeConfig.getInstance().setRateOrLockOn(false)
                    CMPref.setOrderTranslateMode(CMPref.ID_TRANSLATE_MODE_WIRED)
                    viewModel.translateMode.value = CMPref.ID_TRANSLATE_MODE_WIRED
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
                }

                override fun clickUsbStar() {
                    FSModeConfig.getInstance().setRateOrLockOn(true)
                    CMPref.setOrderTranslateMode(CMPref.ID_TRANSLATE_MODE_LOCK)
                    viewModel.translateMode.value = CMPref.ID_TRANSLATE_MODE_LOCK
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())

                    val tipDialogFragment = activity.supportFragmentManager.findFragmentByTag("dialog_lock")
                    if (tipDialogFragment == null) {
                        val dialog = CMLockDialog()
                        dialog.show(activity.supportFragmentManager, "dialog_lock")
                    } else {
                        tipDialogFragment as CMLockDialog
                        if (!tipDialogFragment.isVisible) {
                            tipDialogFragment.show(activity.supportFragmentManager, "dialog_lock")
                        }
                    }
                }
            })
            if (typeDialog.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(typeDialog).commit()
            }
            typeDialog.show(activity.supportFragmentManager, "state_transfer_mode_dialog")
            return
        } else {
            dialogFragment as CMTransferModeSelectorDialog
            if (dialogFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
            }
            if (!dialogFragment.isVisible) {
                dialogFragment.show(activity.supportFragmentManager, "state_transfer_mode_dialog")
            }
        }
    }

    fun clickStateFixType() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag("state_fix_type_dialog")
        if (dialogFragment == null) {
            // The state fix dialog only forwards its two choices to manualFix and autoFix.
            val typeDialog = CMStateFixDialog(object : CMStateFixDialog.OnStateFixListener {
                override fun manualFixClick() {
                    manualFix()
                }

                override fun autoFixClick() {
                    autoFix()
                }
            })
            if (typeDialog.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(typeDialog).commit()
            }
            typeDialog.show(activity.supportFragmentManager, "state_fix_type_dialog")
            return
        } else {
            dialogFragment as CMStateFixDialog
            if (dialogFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
            }
            if (!dialogFragment.isVisible) {
                dialogFragment.show(activity.supportFragmentManager, "state_fix_type_dialog")
            }
        }
    }

    fun autoFix() {
        // In fix mode 0 an original-size setting is lowered to SH, and other sizes are kept. The
        // upload mode is then remapped: either auto mode becomes ID_AUTO_JPG_LIVE, and anything
        // else, including a missing row, becomes ID_MANUEL_JPG_LIVE. The list is refreshed last,
        // so it is filtered under the new mode.
        if (CMPref.getOrderPhotoSize(viewModel.mOrderId) == CMPref.MAX_PHOTO_LENGTH_ORIGINAL) {
            CMPref.setOrderPhotoSize(viewModel.mOrderId, CMPref.MAX_PHOTO_LENGTH_SH)
            viewModel.photoSize.value = CMPref.MAX_PHOTO_LENGTH_SH
        }
        viewModel.fixModel.value = 0
        CMPref.setOrderFixMode(viewModel.mOrderId, 0)
        when (CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)?.uploadMode) {
            CMPref.ID_AUTO_JPG_LIVE -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_AUTO_JPG_LIVE)
            }
            CMPref.ID_AUTO_JPG_BACK -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_AUTO_JPG_LIVE)
            }
            else -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_MANUEL_JPG_LIVE)
            }
        }
        viewModel.filterPhotoByTagId(viewModel.mOrderId)

        viewModel.listPhotoSize()
    }

    /**
     * Each size setter writes the per-order preference and then the LiveData, so the stored size
     * and the shown size stay equal.
     */
    fun photoSizeMLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, CMPref.MAX_PHOTO_LENGTH_M)
        viewModel.photoSize.value = CMPref.MAX_PHOTO_LENGTH_M
    }

    fun photoSizeHLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, CMPref.MAX_PHOTO_LENGTH_H)
        viewModel.photoSize.value = CMPref.MAX_PHOTO_LENGTH_H
    }

    fun photoSizeShLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, CMPref.MAX_PHOTO_LENGTH_SH)
        viewModel.photoSize.value = CMPref.MAX_PHOTO_LENGTH_SH
    }

    fun photoSizeOriginalLay() {
        CMPref.setOrderPhotoSize(viewModel.mOrderId, CMPref.MAX_PHOTO_LENGTH_ORIGINAL)
        viewModel.photoSize.value = CMPref.MAX_PHOTO_LENGTH_ORIGINAL
    }

    // 单击手动调色
    fun manualFix() {
        // Without a fix set, the setup dialog opens and nothing is changed. With one, fix mode
        // becomes 1 and auto upload modes point at ID_AUTO_JPG_BACK, as in clickFix, but unlike
        // clickFix the photo size is left as it is.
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
            viewModel.fixModel.value = 1
            CMPref.setOrderFixMode(viewModel.mOrderId,1)
            val upladmode = CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)?.uploadMode
            if(upladmode==CMPref.ID_AUTO_JPG_LIVE || upladmode==CMPref.ID_AUTO_JPG_BACK){
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId,CMPref.ID_AUTO_JPG_BACK)
            }else{
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId,CMPref.ID_MANUEL_JPG_LIVE)
            }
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

        // The camera item depends on the device's connection, and the move item on there being
        // more than one tag. Both are applied after show in either branch, and the move item is
        // also applied once more below.
        val isWifiConnected = RemoteDeviceManager.currentDevice().isConnectWorking()
        val isVisibleCopyToItem = viewModel.tagList.value?.let { it.size > 1 } ?: false

        val fragmentTag = "photo_import_dialog"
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
            dialog = fragment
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
        dialog.setMoveItemSelected(isVisibleCopyToItem)
    }

    fun clickThumbPhotoModel() {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        val dialogTag = "photo_model_dialog"
        // Auto maps to clickAuto (fix mode 0) and manual to clickFix (fix mode 1). A dialog found
        // by tag is shown again without a visibility check.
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

    fun onClickBtnCancelUpload() {
        // Re-uploads cancelled photos through onClickBtnAllUpload(6) when there is no list manager
        // yet or it holds photos; an empty manager does nothing.
        if (null == viewModel.photoListManager || !viewModel.photoListManager!!.isEmpty) {
            onClickBtnAllUpload(6)
        }
    }

    fun clickPhotoManager() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // Stops only for a list manager that exists and is empty; with no manager yet, the dialog
        // still opens.
        if (viewModel.photoListManager != null && viewModel.photoListManager!!.isEmpty) {
            return
        }
        val isVisibleCopyToItem = viewModel.tagList.value?.let { it.size > 1 } ?: false
        val dialogTag = "photo_manager_dialog"
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag(dialogTag)
        if (dialogFragment == null) {
            // The move item is enabled only with more than one tag, the same rule clickMovePhoto
            // enforces. Both items lead into select mode rather than acting at once.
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

    fun clickBottomActionLeft() {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        // The tag bar comes back only when there are at least two tags, following isShowTagList.
        if (isShowTagList()) {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.VISIBLE
        } else {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.GONE
        }
        // For the listed select-mode menus, the left button leaves select mode and zeroes the
        // count; in idle or other modes it changes nothing more.
        when (viewModel.manageType.value?.id) {
            CMPhotoListDialogFragment.MenuId.MOVE_TAG,
            CMPhotoListDialogFragment.MenuId.UPLOAD_JPG_LIVE,
            CMPhotoListDialogFragment.MenuId.UPLOAD_JPG,
            CMPhotoListDialogFragment.MenuId.UPLOAD_RAW,
            CMPhotoListDialogFragment.MenuId.DELETE_PHOTO,
            CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO -> {
                viewModel.idleMode()
                viewModel.selectedPhotoCount.value = 0
            }
            else -> {}
        }
    }

    fun clickBottomActionRight() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (isShowTagList()) {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.VISIBLE
        } else {
            activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility =View.GONE
        }
        var orderId = viewModel.orderId.value
        // A missing or empty order id means the screen is stale, so the user is told and the
        // screen closes before any action.
        if (orderId == null || orderId.isEmpty()) {
            activity.showMsg("相册信息已更新 请刷新")
            activity.finish()
            return
        }
        val orderDao = CMDataBase.getInstance().orderDao()
        orderDao.select(orderId)
        when (viewModel.manageType.value?.id) {
            CMPhotoListDialogFragment.MenuId.DELETE_PHOTO -> {
                viewModel.deleteSelectedPhotos()
            }
            CMPhotoListDialogFragment.MenuId.MOVE_TAG -> {
                // MOVE_TAG needs at least one selected photo. The chosen tag comes back through
                // clickSingleSelectItem under the move-tag tag, which also ends select mode.
                if (viewModel.selectedPhotoCount.value != null && (viewModel.selectedPhotoCount.value ?: 0) > 0) {
                    val dialog = CMSingleSelectDialog.buildMoveTag(viewModel.tagList.value!!)
                    dialog.show(activity.supportFragmentManager, "fragment_tag_move_tag")
                }
            }
            CMPhotoListDialogFragment.MenuId.UPLOAD_RAW -> {
                // Order state 2 blocks uploads with a message. Otherwise the selection is copied
                // and handed to CMPhotoHelper on the io scheduler, and select mode ends at once
                // without waiting for the work.
                if (viewModel.orderState.value == 2) {
                    activity.showMsg("订单已结束，不能再上传照片")
                } else {
                    val photoList = viewModel.photoListManager!!.selectedItems
                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Back(photoList.toMutableList()) }.subscribeOn(Schedulers.io()).subscribe()
                    viewModel.idleMode()
                }
            }
            CMPhotoListDialogFragment.MenuId.UPLOAD_JPG_LIVE -> {
                // less than 200 MB of free storage
                if (StorageUtils.getSDMemory() < 209715200L) {
                    activity.showClearLowMemoryDialog()
                    return
                }
                if (viewModel.orderState.value == 2) {
                    activity.showMsg("订单已结束，不能再上传照片")
                } else {
                    val photoList = viewModel.photoListManager!!.selectedItems
                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Live(photoList, false) }.subscribeOn(Schedulers.io()).subscribe()
                    viewModel.idleMode()
                }
            }
            else -> {}
        }
    }

    private fun onClickBtnCancelFromLine(cmPhoto: CMPhoto) {
        // Withdraws one uploaded photo. On the io scheduler the QETAG of its effectPath becomes
        // the etag list for deletePhotos, which is called from a coroutine through rxSingle. The
        // progress view is hidden on success or error, and the photo list is not refiltered here.
        if(CMHelper.isNetworkConnected(activity)) {
            val builder = StringBuilder()
            activity.progressViewModel.showProcess.value = true
            Observable.just(cmPhoto)
                    .observeOn(Schedulers.io())
                    .flatMap {
                        // The builder is created for each call, so it holds only this one photo's
                        // etag, with no separator.
                        builder.append(EtagUtils.getQETAG(cmPhoto.effectPath))
                        rxSingle {
                            CMApi.api
                                .deletePhotos(builder.toString(),
                                        viewModel.mOrderId,
                                        CMUserManager.getInstance().user.token)
                        }.toObservable()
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
            // Without network the withdraw is not attempted; only a no-network entry is written to
            // CMErrorLog.photoDelete.
            CMErrorLog.photoDelete = CMErrorLog
                    .getLogInSendCodes("移除已上传照片 :",
                            activity.resources.getString(R.string.no_network))
        }
    }

    /**
     * 点击标签
     */
    fun clickTag(position: Int) {
        // Switching needs at least two tags. An out-of-range position is clamped to the last tag,
        // so position 5 with 3 tags selects index 2. Tapping the current tag returns early.
        if (MonkeyUtils.isFastClick()) return

        //至少两个标签才允许切换
        if (viewModel.tagList.value == null || viewModel.tagList.value!!.size < 2) return
        //避免数组越界
        val index = if (position >= viewModel.tagList.value!!.size) viewModel.tagList.value!!.size - 1 else position
        val tag: OrderTagEntity = viewModel.tagList.value!![index]
        //避免重复点击同一个标签
        if (tag.id == viewModel.tagId.value) return

        lastTagLayout?.isSelected = false
        if (index != -1) {
            val view = activity.findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list).getChildAt(index)
            if (view is RelativeLayout) {
                view.isSelected = true
                lastTagLayout = view
            }
        }
        // lastPosition is updated even when no RelativeLayout was found at that child index, so
        // the next tap clears whatever view sits there.
        lastPosition = index

        viewModel.tagId.value = tag.id
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.listPhotoSize()
        // As in the listener set up in create, the chosen tag becomes the order's working tag in
        // orderPref after the list is refiltered.
        CMDataBase.getInstance().orderPrefDao().updateWorkingTag(viewModel.mOrderId, tag.id)
    }

    /**
     * 顶部tab点击
     */
    fun clickTab() {
        if (MonkeyUtils.isFastClick()) return

        // Tab codes map to an upload-state filter: 0 shows every state and is not saved, 3 shows
        // OK, 2 UPLOADING, and both 1 and 6 show NOPE. Code 6 differs from 1 only in the code
        // stored in photoNullText and CMPref. The list, the size count and the tag cache are
        // refreshed afterwards for any code, including unknown ones.
        when (viewModel.listTabMode.value) {
            0 -> {
                viewModel.uploadState.value = null
                viewModel.photoNullText.value = 0
            }
            3 -> {
                viewModel.uploadState.value = CMPhoto.UploadState.OK
                viewModel.photoNullText.value = 3
                lastListTab = 3
                CMPref.setOrderListTabMode(viewModel.mOrderId, lastListTab)
            }
            2 -> {
                viewModel.uploadState.value = CMPhoto.UploadState.UPLOADING
                viewModel.photoNullText.value = 2
                lastListTab = 2
                CMPref.setOrderListTabMode(viewModel.mOrderId, lastListTab)
            }
            1 -> {
                viewModel.uploadState.value = CMPhoto.UploadState.NOPE
                viewModel.photoNullText.value = 1
                lastListTab = 1
                CMPref.setOrderListTabMode(viewModel.mOrderId, lastListTab)
            }
            6 -> {
                viewModel.uploadState.value = CMPhoto.UploadState.NOPE
                viewModel.photoNullText.value = 6
                lastListTab = 6
                CMPref.setOrderListTabMode(viewModel.mOrderId, lastListTab)
            }
        }
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.listPhotoSize()
        viewModel.getTagListCache()
    }

    /**
     * 点击管理图片弹窗内容
     */

    override fun onMenuClick(menu: CMPhotoListDialogFragment.Menu) {
        if (MonkeyUtils.isFastClick()) return

        when (menu.id) {
            // These four menus only enter select mode, after tracking the three that have an
            // event. The action itself runs later from clickBottomActionRight.
            CMPhotoListDialogFragment.MenuId.DELETE_PHOTO, CMPhotoListDialogFragment.MenuId.MOVE_TAG, CMPhotoListDialogFragment.MenuId.UPLOAD_JPG_LIVE,CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO -> {
                when (menu.id) {
                    CMPhotoListDialogFragment.MenuId.DELETE_PHOTO -> CMGrowingIOHelper.trackClickDeletePhoto()
                    CMPhotoListDialogFragment.MenuId.MOVE_TAG -> CMGrowingIOHelper.trackClickMovePhoto()
                    CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO -> CMGrowingIOHelper.trackCancelPhotoFromOrderClick()
                    else -> {}
                }
                enterSelectMode(menu)
            }
            CMPhotoListDialogFragment.MenuId.UPLOAD_JPG, CMPhotoListDialogFragment.MenuId.UPLOAD_RAW -> {
                val order = CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
                // JPG and RAW uploads need a fix. A stored flag lets them through at once;
                // otherwise checkFix decides. On false, the user sees either the WeChat notice or
                // a tip whose confirm, routed by its tag through clickCMDialogPost, opens the fix
                // settings.
                if (CMPref.isOrderHasFix(viewModel.mOrderId)) {
                    enterSelectMode(menu)
                } else {
                    viewModel.checkFix().subscribe({
                        if (it == true) {
                            enterSelectMode(menu)
                        } else {
                            if (!mWeiXin.isWeixinAvilible(activity)) {
                                val dialog = CMAlertDialog.newInstance("修改设置需要到微信小程序中，请先安装微信", "确定", "　", this@CMPhotoThumbPresenter)
                                dialog.show(activity.supportFragmentManager, "fragment_photo_weixin")
                                // return@subscribe leaves only this lambda, so the tip dialog
                                // below is not shown on top of the WeChat notice.
                                return@subscribe
                            }
                            val dialog = CMAlertDialog.newInstance("当前未设置修图师，需要到一拍即传小程序进行设置", "确定", "取消", this@CMPhotoThumbPresenter)
                            dialog.show(activity.supportFragmentManager, "fragment_tag_tip_gallery_setting_fix")
                        }
                    })
                }
            }
            CMPhotoListDialogFragment.MenuId.UPLOAD_MODE -> {
                val db = CMDataBase.getInstance()
                val order = db.orderDao().select(viewModel.mOrderId)
                // With a fix, the full upload-mode list is offered; without one, only the live
                // modes. Either way the current mode, or ID_MANUEL_JPG_LIVE when there is no row,
                // is preselected, and the choice is stored by clickSingleSelectItem.
                if (CMPref.isOrderHasFix(viewModel.mOrderId)) {
                    val config = db.orderPrefDao().select(viewModel.mOrderId)
                    val dialog = CMSingleSelectDialog.buildUploadMode(config?.uploadMode ?: CMPref.ID_MANUEL_JPG_LIVE)
                    dialog.show(activity.supportFragmentManager, "fragment_tag_upload_mode")
                } else {
                    val config = db.orderPrefDao().select(viewModel.mOrderId)
                    val dialog = CMSingleSelectDialog.buildUploadModeLiveOnly(config?.uploadMode ?: CMPref.ID_MANUEL_JPG_LIVE)
                    dialog.show(activity.supportFragmentManager, "fragment_tag_upload_mode")
                }
            }
            CMPhotoListDialogFragment.MenuId.ALBUM_SETTING -> {
                if (!mWeiXin.isWeixinAvilible(activity)) {
                    val dialog = CMAlertDialog.newInstance("修改设置需要到微信小程序中创建，请安装微信", "确定", "　", this@CMPhotoThumbPresenter)
                    dialog.show(activity.supportFragmentManager, "fragment_photo_weixin")
                    return
                } else {
                    // The first album-setting tap shows a tip whose confirm records not to show it
                    // again. After that, taps go straight to the mini-program with the order id
                    // and token.
                    if (CMPref.needUserShowGallerySettingTip()) {
                        val dialog = CMAlertDialog.newInstance("需要跳转到一拍即传小程序进行设置，设置完成后请返回APP继续拍摄", "确定", "取消", this@CMPhotoThumbPresenter)
                        dialog.show(activity.supportFragmentManager, "fragment_tag_tip_gallery_setting")
                    } else {
                        CMUtils.weiXinAlias(activity, CMWeChatUrlHelper().apply {
                            openType("gallerySetting")
                            token(CMUserManager.getInstance().user.token)
                            orderId(viewModel.mOrderId)
                        }.build())
                    }
                }
            }
            CMPhotoListDialogFragment.MenuId.JPG_BACK_QUALITY -> {
                // The current quality from CMPref is preselected; the chosen value is parsed and
                // stored in clickSingleSelectItem.
                val dialog = CMSingleSelectDialog.buildJpgBackQuality(CMPref.getJpbBackQuality())
                dialog.show(activity.supportFragmentManager, "fragment_tag_setting_jpg_back_quality")
            }
            else -> {}
        }
    }

    /**
     * 进入相册选择模式
     * 根据不同的选择模式，之后将要进行不同的操作
     */
    private fun enterSelectMode(menu: CMPhotoListDialogFragment.Menu) {
        // manageType records which action the selection is for; clickBottomActionRight and
        // clickBottomActionLeft read it later.
        viewModel.selectMode.value = true
        viewModel.manageType.value = menu
    }

    /**
     * 单选对话框点击select
     */
    override fun clickSingleSelectItem(view: View, item: CMSingleSelectDialog.SingleSelectItem, tag: String) {
        if (MonkeyUtils.isFastClick()) return

        when (tag) {
            "fragment_tag_move_tag" -> {
                // Restores the tag bar that clickMovePhoto hid, and reports the visibility change
                // to the analytics agent as well.
                val layout = activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl)
                layout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(layout, View.VISIBLE)
                val selectedPhotos = viewModel.photoListManager?.getSelectedItems() ?: return
                //只有 jpg_live 已上传成功的照片需要在服务端移动标签
                val okPhotos = selectedPhotos.filter { it.uploadStateJpgLive == CMPhoto.UploadState.OK }
                viewModel.selectedPhotoCount.postValue(0)
                val tagId = item.id.toString()
                // When none of the selected photos is uploaded to the live target, the move is
                // purely local, so it completes at once with a message.
                if (okPhotos.isEmpty()) {
                    viewModel.moveTagLocal(tagId)
                    activity.showMsg("照片已移动")
                    activity.progressViewModel.showProcess.value = false
                } else {
                    // Without network nothing is moved and the selection stays. With network the
                    // server move runs first, and only on success are all selected photos retagged
                    // in photoDao, not just the uploaded ones. Success and error both leave select
                    // mode through idleModePost.
                    if (CMHelper.isNetworkConnected(activity)) {
                        activity.progressViewModel.showProcess.value = true
                        viewModel.moveTag(activity, item.id.toString(), okPhotos).subscribe(object : CMBObserver<CMBaseResponse<SendCodeData>, SendCodeData>() {
                            override fun onError(msg: String, status: Int) {
                                activity.showMsg("$msg:$status")
                                activity.progressViewModel.showProcess.postValue(false)
                                viewModel.idleModePost()
                            }

                            override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                                val instance = CMDataBase.getInstance()
                                instance.photoDao().updateTag(selectedPhotos.map { it.photoId }, tagId)
                                activity.progressViewModel.showProcess.postValue(false)
                                activity.showMsg("照片已移动")
                                viewModel.idleModePost()
                            }
                        })
                    }
                }
            }
            "fragment_tag_upload_mode" -> {
                // The item's id is itself an upload-mode id and is stored as it is.
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, item.id)
            }
            "fragment_tag_setting_jpg_back_quality" -> CMPref.setJpgBackQuality(item.value.toInt())
        }
    }

    /**
     * 全选 / 取消全选
     */
    fun clickSelectAll() {
        if (MonkeyUtils.isFastClick()) return

        // With an empty list nothing changes. Otherwise the button toggles between clearing and
        // selecting every item, and the count follows, so 12 photos select 12.
        if (viewModel.photoListManager?.isEmpty() == true) {
            return
        }
        if (viewModel.hasSelectAll.value == true) {
            viewModel.photoListManager?.clearSelectedItems()
            viewModel.hasSelectAll.value = false
            viewModel.selectedPhotoCount.value = 0
        } else {
            viewModel.photoListManager?.selectAllItems()
            viewModel.hasSelectAll.value = true
            viewModel.selectedPhotoCount.value = viewModel.photoListManager?.count ?: 0
        }
    }

    override fun clickCMDialogPost(tag: String?) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // The presenter is the listener for several alerts, told apart by tag. The gallery tip
        // records not to show it again, the fix tip opens the fix settings, and any other tag,
        // such as the WeChat notice, does nothing.
        when (tag) {
            "fragment_tag_tip_gallery_setting" -> CMPref.setUserNotShowGallerySettingTip()
            "fragment_tag_tip_gallery_setting_fix" -> CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
        }
    }

    fun onBackPressed(): Boolean {
        // Returns true, consuming back, only in select mode, which it then leaves; it returns
        // false when idle or unset.
        val value = viewModel.selectMode.value ?: return false

        var isHandle = false

        if (value) {
            viewModel.idleMode()
            isHandle = true
        }

        return isHandle
    }

    override fun clickTopBarAction() {
        // 跳到设置页面
        activity.findViewById<FrameLayout>(R.id.cm_setting_fragment).visibility = View.VISIBLE
        val settingFragment = CMSettingFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.cm_setting_fragment, settingFragment as Fragment).addToBackStack("CMSetting_back").commit()
    }

    fun clickOrderSet() {
        if (MonkeyUtils.isFastClick()) return
        CMGrowingIOHelper.trackClickOrderSet()
        CMLaunchManager.toOrderSetting(activity, viewModel.mOrderId)
    }

    fun clickOrderWechatSet() {
        if (MonkeyUtils.isFastClick()) return
        CMGrowingIOHelper.trackClickOrderToWechat()
        if (!mWeiXin.isWeixinAvilible(activity)) {
            val cmAlertDialog = CMAlertDialog.newInstance("未安装微信无法跳转，请进入微信-一拍即传小程序设置", "确定", "　", ClickOrderWechatSetListener())
            val fragmentManager = activity.supportFragmentManager
            cmAlertDialog.show(fragmentManager, "main_fragment")
            return
        } else {
            // Uses the same mini-program path as the order settings screen, built from this
            // order's id and the user's token.
            val path = "pages/home/Home?openType=gallerySetting&orderId=" + viewModel.mOrderId + "&token=" + CMUserManager.getInstance().user.token
            CMUtils.weiXinAlias(activity, path)
        }
    }

    //region 分享SharePic
    /**
     * 分享图片给好友(微信)
     */
    private fun sharePicWithType(type: CMAppInitHelper.SHARE_TYPE) {
        activity.progressViewModel.showProcess.value = true
        if (CMUtils.isNetworkConnected(activity)) {
            // The from parameter tells moments and chat apart. The current time in ms is added, so
            // each share carries a different link.
            val shareCode = when (type) {
                CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline -> "&channel=android&origin=qrcode&from=timeline"
                CMAppInitHelper.SHARE_TYPE.Type_WXSceneSession -> "&channel=android&origin=qrcode&from=singlemessage"
            }
            val url = CMApi.H5_HOST + "orderId=" + viewModel.mOrderId + "&time=" + System.currentTimeMillis() + shareCode
            activity.progressViewModel.showProcess.value = true
            CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
            // The request runs on io and SharePicWithTypeObserver is called on the main thread,
            // where it starts building the share card.
            CMApi.getApi().getShareInfo(viewModel.mOrderId, CMUserManager.getInstance().user.token)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(SharePicWithTypeObserver(url, this, type))
        } else {
            activity.progressViewModel.showProcess.value = false
            activity.showMsg(activity.resources.getString(R.string.no_network))
        }
    }

    private fun showShareDialog(bitmapOrder: Bitmap?, bitmapLogo: Bitmap?, shareInfo: ShareInfo?) {
        if (bitmapOrder == null || bitmapLogo == null) {
            activity.showMsg("分享信息获取失败")
            activity.progressViewModel.showProcess.value = false
        }

        if (activity.isFinishing) return
        var fragment = activity.supportFragmentManager.findFragmentByTag("share_dialog")
        if (fragment == null) {
            // showPic previews the card, and sharePic builds a fresh card for WeChat by scene.
            // shareWeb sends a link card with the server logo, or the launcher icon when there is
            // none. cancel does nothing.
            fragment = CMShareFragment(bitmapOrder, bitmapLogo, shareInfo ?: ShareInfo(), object : CMShareFragment.OnConfirmListener {
                override fun showPic() {
                    activity.showMsg("长按可以保存分享图")
                    showSharePic(bitmapOrder)
                }

                override fun sharePic(type: CMAppInitHelper.SHARE_TYPE) {
                    sharePicWithType(type)
                    CMGrowingIOHelper.trackSuccessShareCode()
                }

                override fun shareWeb(type: CMAppInitHelper.SHARE_TYPE) {
                    val logo = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher_foreground)
                    val shareBitmap = bitmapLogo ?: logo
                    val orderChange = CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
                    mWeiXin.toShareWithWeb(type, shareBitmap, orderChange, shareInfo)
                    CMGrowingIOHelper.trackSuccessShareLink()
                }

                override fun cancel() {

                }
            })
            fragment.show(activity.supportFragmentManager, "share_dialog")
        } else if (!fragment.isVisible) {
            (fragment as CMShareFragment).show(activity.supportFragmentManager, "share_dialog")
        }
    }

    /**
     * 显示大图预览
     * 并提供保存图片的
     */
    private fun showSharePic(bitmapOrder: Bitmap?) {
        // A long press on the preview saves the bitmap to the album on io and shows the saved
        // result on the main thread; failures are only printed.
        var fragment = activity.supportFragmentManager.findFragmentByTag("dialog_share_pic")
        if (fragment == null) {
            fragment = CMSharePicFragment.newInstance(bitmapOrder!!, object : CMSharePicFragment.CallBack {
                override fun longClickSave(bitmap: Bitmap) {
                    Observable.just(bitmap).observeOn(Schedulers.io()).map {
                        return@map CMFilter.localPhotoToAlbum(bitmap, viewModel.mOrderId, activity)
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                        activity.showMsg("图片保存成功:" + it)
                    }, { it.printStackTrace() })
                }
            })
            fragment.show(activity.supportFragmentManager, "dialog_share_pic")
        } else if (!fragment.isVisible) {
            (fragment as CMSharePicFragment).show(activity.supportFragmentManager, "dialog_share_pic")
        }

    }
    //endregion

    override fun clickLocalPhoto() {
        clickImportPhoto()
    }

    override fun clickHelper() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        activity.showUploadErrorFragment("小图")
        CMGrowingIOHelper.trackClickHelper()
    }

    /*---------引导页--------*/

    fun clickImportCameraPhoto() {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        // The camera import screen opens only when the current device reports a working
        // connection; otherwise a message is shown.
        if (RemoteDeviceManager.currentDevice().isConnectWorking()) {
            CMGrowingIOHelper.trackClickImportCameraPhoto()
            CMLaunchManager.camera(activity, viewModel.mOrderId)
            return
        } else {
            activity.showMsg("相机未连接")
        }
    }

    fun clickImportLocalPhoto() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        CMGrowingIOHelper.trackClickImportLocalPhoto()

        // From API 16 (JELLY_BEAN), the read-storage permission is checked, and when it is missing
        // it is requested and the picker is not opened. Otherwise the picker allows up to
        // MAX_PHOTO_IMPORT_COUNT images, with multiple choice and a camera tile, and returns to
        // the activity under REQUEST_IMAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val rationale = activity.getString(R.string.mis_permission_rationale)
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, rationale, activity.REQUEST_STORAGE_READ_ACCESS_PERMISSION)
        } else {
            val maxPhoto = CMAppConfig.MAX_PHOTO_IMPORT_COUNT
            val selector = MultiImageSelector.create(activity)
            selector.showCamera(true).count(maxPhoto).multi().origin(selectPath).start(activity, activity.REQUEST_IMAGE)
        }
    }

    private fun requestPermission(permission: String, rationale: String, requestCode: Int) {
        // When Android says a rationale should be shown, a dialog explains first and its OK button
        // makes the request. Otherwise the permission is requested at once. The answer goes to the
        // activity's permission callback with requestCode.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            val dialog = AlertDialog.Builder(activity).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale).setPositiveButton(R.string.mis_permission_dialog_ok) { _, _ -> ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode) }.setNegativeButton(R.string.mis_permission_dialog_cancel, null).create()
            dialog.show()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    // 请勿直接调用
    private fun changeFixModel() {
        // Refreshes the filtered list and the size count after a fix-mode change; clickAuto and
        // clickFix call it as their last step.
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.listPhotoSize()
    }

    private fun initOrderBrowser() {
        // Runs once until the page reaches progress 100. The URL carries the user's uid, token and
        // the order id, and uses the _dev parameter names when CMPref.isDebug is on.
        if (isStartLoadBrowser) return
        isStartLoadBrowser = true
        val user = CMUserManager.getInstance().user
        val url = if (CMPref.isDebug()) {
            CMApi.H5_HOST + "v2.6_dev_uid=" + user.uid + "&v2.6_dev_token=" + user.token + "&orderId=" + viewModel.mOrderId + "&pwd=*!!!!*"
        } else {
            CMApi.H5_HOST + "v2.6_uid=" + user.uid + "&v2.6_token=" + user.token + "&orderId=" + viewModel.mOrderId + "&pwd=*!!!!*"
        }
        activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view)?.let {
            // Returning true consumes every long press, so the web view's default long-press
            // handling does not run.
            it.setOnLongClickListener { _ ->
                val result = it.hitTestResult
                if (result != null) {
                    val type = result.type
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        val qrUrl = result.extra
                    }
                }
                return@setOnLongClickListener true
            }
            // The web view client keeps link navigation inside this view. The chrome client marks
            // the load finished at progress 100, allows a new load and hides the progress view.
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).setWebViewClient(InitOrderBrowserWebViewClient())
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).webChromeClient = object:WebChromeClient(){
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    super.onProgressChanged(view, progress)
                    if (100==progress){
                        this@CMPhotoThumbPresenter.orderBrowserLoadFinish = true
                        this@CMPhotoThumbPresenter.isStartLoadBrowser = false
                        activity.progressViewModel.showProcess.value = false
                    }
                }
            }
            // Download links are only logged, not downloaded.
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).setDownloadListener {
                downloadUrl, _, _, _, _ -> BSLog.`is`("url: ${downloadUrl}")
            }
            val webSettings = it.settings
            webSettings.apply {
                allowFileAccess = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                setSupportZoom(true)
                builtInZoomControls = true
                useWideViewPort = true
                setSupportMultipleWindows(false)
                setAppCacheEnabled(true)
                domStorageEnabled = true
                javaScriptEnabled = true
                setGeolocationEnabled(false)
                allowFileAccess = true
                // Long.MAX_VALUE lifts the app cache size limit. Cache, database and geolocation
                // data go to private app directories.
                setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
                setAppCachePath(activity.getDir("appcache", Context.MODE_PRIVATE).path)
                setDatabasePath(activity.getDir("databases", Context.MODE_PRIVATE).path)
                setGeolocationDatabasePath(activity.getDir("geolocation", Context.MODE_PRIVATE).path)
                pluginState = WebSettings.PluginState.ON_DEMAND
                userAgentString = "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.131 Mobile Safari/537.36 yipai/6.0.1-release"
            }
            // The logged time covers only the loadUrl call, which returns before the page has
            // loaded.
            val time = System.currentTimeMillis()
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).loadUrl(url)
            BSLog.`is`("browser time-cost cost time: ${System.currentTimeMillis() - time}")
            // Cookies are synced through the X5 CookieSyncManager after the load has started.
            CookieSyncManager.createInstance(activity)
            CookieSyncManager.getInstance().sync()
        }
    }

    fun uploadPhoto(photo: CMPhoto) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // The stale-order guard is the same as in the other actions. An ended order (state 2)
        // refuses the action with a message.
        if (viewModel.orderId.value == null || viewModel.orderId.value!!.isEmpty()) {
            activity.showMsg("相册信息已更新 请刷新")
            activity.finish()
            return
        }
        if (viewModel.orderState.value == 2) {
            activity.showMsg("订单已结束，无法进行此操作")
            return
        }
        // Fix mode 0 works on the live target: an uploaded photo is withdrawn from the cloud, and
        // any other is queued. Fix mode 1 goes to the back target. A null fixModel does nothing.
        when (viewModel.fixModel.value) {
            0 -> {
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
        // 200 × 1024 × 1024 = 209 715 200 bytes. Below that, the clear-memory dialog opens and
        // nothing is queued.
        if (StorageUtils.getSDMemory() < 200 * 1024 * 1024.toLong()) {
            activity.showClearLowMemoryDialog()
            return
        }

        if (photo == null) {
            return
        }

        CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
        // Only NOPE queues the photo. OK does nothing, and other states (waiting, uploading or
        // failed) only show the queued message. A photo cancelled earlier (uploadCancel 1) is
        // queued again without the message.
        when (photo.uploadStateJpgLive) {
            CMPhoto.UploadState.OK -> {
            }

            CMPhoto.UploadState.NOPE -> {
                if (photo.uploadCancel == 1L) {
                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Live(mutableListOf(photo), false) }.subscribeOn(Schedulers.io()).subscribe()
                } else {
                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Live(mutableListOf(photo), false) }.subscribeOn(Schedulers.io()).subscribe()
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
        val order2 = CMDataBase.getInstance().orderDao().select(photo.orderId)

        // A fix known locally uploads at once. Otherwise checkFix decides, and false shows the fix
        // setup dialog. That subscription is handed to addDisposable.
        if (CMPref.isOrderHasFix(photo.orderId)) {
            CMGrowingIOHelper.trackUseFix()
            uploadPhoto2JpgBack(photo)
        } else {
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

    private fun uploadPhoto2JpgBack(photo: CMPhoto) {
        // Follows the live path's pattern on the back target. NOPE queues through
        // cmdUploadJpg2Back, with the message only when the photo was not cancelled before
        // (uploadBackCancel 1). OK does nothing, and other states only show the message.
        when (photo.uploadStateJpgBack) {
            CMPhoto.UploadState.OK -> {
            }

            CMPhoto.UploadState.NOPE -> {
                if (photo.uploadBackCancel == 1L) {
                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Back(mutableListOf(photo)) }.subscribeOn(Schedulers.io()).subscribe()
                } else {
                    activity.showMsg("已添加上传队列")
                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Back(mutableListOf(photo)) }.subscribeOn(Schedulers.io()).subscribe()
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

        // The list is captured at tap time, but the target, live or back, is chosen from fixModel
        // when the user confirms.
        val photos = viewModel.photoList.value!!
        CMGrowingIOHelper.trackCancelAllPhotoFromOrderClick()
        CMAlertDialog.newInstance("是否取消全部照片上传", "确定", "取消", object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String?) {
                if (viewModel.fixModel.value == 0) {
                    Completable.fromAction { CMPhotoHelper.cmdCancelUploadJpg2Live(photos) }.subscribeOn(Schedulers.io()).subscribe()
                } else {
                    Completable.fromAction { CMPhotoHelper.cmdCancelUploadJpg2Back(photos) }.subscribeOn(Schedulers.io()).subscribe()
                }
            }
        }).show(activity.supportFragmentManager, "cancel_all_dialog")
    }

    // updateStare: 1 uploads all photos, 6 re-uploads cancelled photos, 7 retries failed photos
    fun onClickBtnAllUpload(updateStare: Int) {
        // forceUpRetryPhotos collects cancelled photos for 6 and failed ones for 7, reading the
        // live fields in fix mode 0 and the back fields in mode 1; for 1 it stays empty. For
        // example, 10 photos with 3 failed live uploads in mode 0 and updateStare 7 give a prompt
        // about 3 photos.
        if (MonkeyUtils.isFastClick()) {
            return
        }

        CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
        val photos = viewModel.photoList.value!!
        val canUploadSize = photos.size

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
            override fun clickCMDialogPost(tag: String?) {
                // 由于订单已经结束导致的错误
                if (viewModel.orderState.value == 2) {
                    activity.showMsg("订单已结束，无法进行此操作")
                    return
                }

                CMGrowingIOHelper.trackThumbBtnUpload()

                // canUploadSize counts every listed photo, so the 6 and 7 paths also run on a
                // non-empty list whose retry list is empty. In fix mode 0, 1 sends the whole list
                // and other codes send the retry list; with 1 the visible list is emptied at once.
                if (canUploadSize > 0) {
                    activity.progressViewModel.showProcess.value = true
                    when (viewModel.fixModel.value) {
                        0 -> {
                            if (updateStare == 1) {
                                Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Live(photos, false) }.subscribeOn(Schedulers.io()).subscribe()
                            } else {
                                Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Live(forceUpRetryPhotos, false) }.subscribeOn(Schedulers.io()).subscribe()
                            }
                            // 正常更新
                            if (updateStare == 1) viewModel.photoList.value = ArrayList()
                        }
                        1 -> {
                            // In fix mode 1, 1 sends all photos, 7 requeues the failed ones in
                            // photoDao and 6 sends the cancelled ones again. Without a stored fix,
                            // checkFix must return true first, or else the fix setup dialog opens.
                            if (CMPref.isOrderHasFix(viewModel.mOrderId)) {
                                if (updateStare == 1) {
                                    CMGrowingIOHelper.trackUseFix()
                                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Back(photos.toMutableList()) }.subscribeOn(Schedulers.io()).subscribe()
                                } else if (updateStare == 7) {
                                    // failed uploads are queued again whatever their state
                                    Completable.fromAction { CMDataBase.getInstance().photoDao().uploadJpg2BackByOrg(forceUpRetryPhotos.map { it.photoId }) }.subscribeOn(Schedulers.io()).subscribe()
                                } else {
                                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Back(forceUpRetryPhotos) }.subscribeOn(Schedulers.io()).subscribe()
                                }
                                // 正常更新
                                if (updateStare == 1) viewModel.photoList.value = ArrayList()
                            } else {
                                val disposable = viewModel.checkFix()
                                        .subscribe {
                                            if (it == true) {
                                                // 全部上传
                                                if (updateStare == 1) {
                                                    CMGrowingIOHelper.trackUseFix()
                                                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Back(photos.toMutableList()) }.subscribeOn(Schedulers.io()).subscribe()
                                                    viewModel.photoList.value = ArrayList()
                                                } else if (updateStare == 7) {
                                                    Completable.fromAction { CMDataBase.getInstance().photoDao().uploadJpg2BackByOrg(forceUpRetryPhotos.map { it.photoId }) }.subscribeOn(Schedulers.io()).subscribe()
                                                } else {
                                                    Completable.fromAction { CMPhotoHelper.cmdUploadJpg2Back(forceUpRetryPhotos) }.subscribeOn(Schedulers.io()).subscribe()
                                                }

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
                    // The progress view is hidden right after the uploads are scheduled, not when
                    // they finish.
                    activity.progressViewModel.showProcess.value = false

                }
            }
        }).show(activity.supportFragmentManager, "all_update_dialog")
    }

    fun isShowTagList(): Boolean {
        // True only with at least two tags, the same rule clickTag uses before switching.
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

        CMAlertDialog.newInstance("是否撤回全部照片", "确定", "取消", object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String?) {
                if (CMHelper.isNetworkConnected(activity)) {
                    // Withdraws every listed photo. Their QETAGs are joined with commas on io, so
                    // three photos give "e1,e2,e3", and sent in one deletePhotos call;
                    // PhotoDeleteObserver then refreshes the list. An empty list sends nothing,
                    // and without network only the error log is written.
                    CMGrowingIOHelper.trackCancelPhotoFromOrderClick()
                    viewModel.photoList.value?.let {
                        if (it.isNotEmpty()) {
                            val etagsStr = StringBuilder()
                            activity.progressViewModel.showProcess.value = true
                            Observable.just(it)
                                    .observeOn(Schedulers.io())
                                    .flatMap {
                                        for (i in it.indices) {
                                            if (0 == i) {
                                                etagsStr.append(EtagUtils.getQETAG(it[i].effectPath))
                                            } else {
                                                etagsStr.append(",${EtagUtils.getQETAG(it[i].effectPath)}")
                                            }
                                        }
                                        rxSingle { CMApi.getApi().deletePhotos(etagsStr.toString(), viewModel.mOrderId, CMUserManager.getInstance().user.token) }.toObservable()
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(PhotoDeleteObserver(it, this@CMPhotoThumbPresenter))
                        }
                    }

                } else {
                    CMErrorLog.photoDelete = (CMErrorLog.getLogInSendCodes("移除已上传照片 :",
                            activity.resources.getString(R.string.no_network)))
                }
            }
        }).show(activity.supportFragmentManager, "cancel_all_line_dialog")
    }

    fun clickShare() {
        if (MonkeyUtils.isFastClick()) return
        if (!CMUtils.isNetworkConnected(activity)) {
            CMErrorLog.shareInfo = (CMErrorLog.getLogInSendCodes("获取分享二维码及相关信息 :",
                    activity.resources.getString(R.string.no_network)))
            activity.showMsg(activity.resources.getString(R.string.no_network))
            return
        }
        CMGrowingIOHelper.trackBtnShare()
        activity.progressViewModel.showProcess.value = true
        // The share flow first fetches the share info, then renders the mini-program code for this
        // order URL at width 800. On a background thread it then fetches the logo and banner at
        // reduced widths and draws the card from the banner and the scaled code. If the code
        // request fails, a saved picture from getPhotoFilePath is shown instead, when one exists.
        val qrCode = CMApi.H5_HOST + "orderId=${viewModel.mOrderId}&time=${System.currentTimeMillis()}&channel=android&origin=qrcode"
        CMApi.getApi().getShareInfo(viewModel.mOrderId, CMUserManager.getInstance().user.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<ShareInfo>, ShareInfo>() {
                    override fun onSuccess(response: CMBaseResponse<ShareInfo>) {
                        var logo = response.datas.shareLogo
                        val bannerUrl = response.datas.bannerUrl

                        if (CMHelper.isNetworkConnected(activity)) {
                            CMApi.getApi().appletCreate(qrCode, 800)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({

                                        val inputStream = it.source().inputStream()
                                        var bitQRCode: Bitmap? = null

                                        if (inputStream != null) {
                                            bitQRCode = BitmapFactory.decodeStream(inputStream)
                                        }
                                        // This callback runs on the main thread, where Android
                                        // forbids network calls. So the logo and banner downloads
                                        // run on a plain Thread, and the result comes back through
                                        // runOnUiThread.
                                        Thread(Runnable {
                                            var bitLogo = CMUtils.getBitmapFromURL(logo + "?imageView2/2/w/100")
                                            var bitBg = CMUtils.getBitmapFromURL(bannerUrl + "?imageView2/2/w/650")

                                            // A missing logo falls back to the launcher icon. A
                                            // missing banner or code leaves bitMap null, which
                                            // shows the failure message instead of the dialog.
                                            if (null == bitLogo) {
                                                bitLogo = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher_foreground)
                                            }

                                            var bitMap: Bitmap? = null
                                            if (null != bitBg && null != bitQRCode) {
                                                val bitQrcode = CMUtils.scaleBitmap(bitQRCode, bitQRCode.width / 2f)
                                                if (bitQrcode != null) {
                                                    bitMap = CMUtils.drawBitmapShare(response.datas, bitBg, bitQrcode, response.datas.endTime)
                                                }
                                            }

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

                    override fun onError(msg: String, status: Int) {
                        CMErrorLog.shareInfo = (CMErrorLog.getLogInSendCodes("获取分享二维码及相关信息 :",
                                "错误码" + status + " === " + msg))
                        activity.progressViewModel.showProcess.value = false
                        activity.showMsg("status: $status msg: $msg")
                        // Status 10054 sets tokenIsExpired for the activity to act on.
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
        // Moving needs a current order that has not ended and at least two tags. The tag bar is
        // then hidden and select mode starts with MOVE_TAG, which clickBottomActionRight finishes.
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

        val rl = activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl)
        rl.visibility = View.GONE
        VdsAgent.onSetViewVisibility(rl, View.GONE)
        enterSelectMode(CMPhotoListDialogFragment.Menu("移动照片到标签", CMPhotoListDialogFragment.MenuId.MOVE_TAG))
    }

    fun clickDeletePhoto() {
        // Hides the tag bar and enters DELETE_PHOTO select mode; the deletion itself runs from
        // clickBottomActionRight.
        val rl = activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl)
        rl.visibility = View.GONE
        VdsAgent.onSetViewVisibility(rl, View.GONE)
        enterSelectMode(CMPhotoListDialogFragment.Menu("清理照片", CMPhotoListDialogFragment.MenuId.DELETE_PHOTO))
        CMGrowingIOHelper.trackClickDeletePhoto()
    }

    fun clickAuto() {
        // Switching mode resets the photo size to SH in both clickAuto and clickFix. The auto or
        // manual choice survives the switch: an auto mode becomes ID_AUTO_JPG_LIVE here and
        // ID_AUTO_JPG_BACK in clickFix, and everything else becomes ID_MANUEL_JPG_LIVE.
        viewModel.fixModel.value = 0
        CMPref.setOrderFixMode(viewModel.mOrderId, 0)
        CMPref.setOrderPhotoSize(viewModel.mOrderId, CMPref.MAX_PHOTO_LENGTH_SH)
        viewModel.photoSize.value = CMPref.MAX_PHOTO_LENGTH_SH
        val uploadData = CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)
        if (uploadData?.uploadMode == CMPref.ID_AUTO_JPG_LIVE || uploadData?.uploadMode == CMPref.ID_AUTO_JPG_BACK) {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_AUTO_JPG_LIVE)
        } else {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_MANUEL_JPG_LIVE)
        }
        changeFixModel()
    }

    fun clickFix() {
        viewModel.fixModel.value = 1
        CMPref.setOrderFixMode(viewModel.mOrderId, 1)
        CMPref.setOrderPhotoSize(viewModel.mOrderId, CMPref.MAX_PHOTO_LENGTH_SH)
        viewModel.photoSize.value = CMPref.MAX_PHOTO_LENGTH_SH

        val uploadData = CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)
        if (uploadData?.uploadMode == CMPref.ID_AUTO_JPG_LIVE || uploadData?.uploadMode == CMPref.ID_AUTO_JPG_BACK) {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_AUTO_JPG_BACK)
        } else {
            CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, CMPref.ID_MANUEL_JPG_LIVE)
        }
        changeFixModel()

    }

    fun clickCancel(photo: CMPhoto) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // Only a photo still WAITING or UPLOADING on the active target is cancelled in photoDao;
        // fixModel chooses between the live and back fields.
        if (viewModel.fixModel.value == 0) {
            if (photo.uploadStateJpgLive == CMPhoto.UploadState.WAITING || photo.uploadStateJpgLive == CMPhoto.UploadState.UPLOADING) {
                CMDataBase.getInstance().photoDao().uploadLiveJpgCancel(listOf(photo.photoId))
            }
        }
        if (viewModel.fixModel.value == 1) {
            if (photo.uploadStateJpgBack == CMPhoto.UploadState.WAITING || photo.uploadStateJpgBack == CMPhoto.UploadState.UPLOADING) {
                CMDataBase.getInstance().photoDao().uploadJpg2BackCancel(listOf(photo.photoId))
            }
        }
    }

    fun clickTry(photo: CMPhoto) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // Only FAILED photos are queued again. Fix mode 0 uses the live queue, and any other fix
        // model the back queue by org.
        if (isOrderUploadFull) {
            return
        }
        if (viewModel.fixModel.value == 0) {
            if (photo.uploadStateJpgLive == CMPhoto.UploadState.FAILED) {
                CMDataBase.getInstance().photoDao().uploadJpg2Live(listOf(photo.photoId))
            }
        } else {
            if (photo.uploadStateJpgBack == CMPhoto.UploadState.FAILED) {
                CMDataBase.getInstance().photoDao().uploadJpg2BackByOrg(listOf(photo.photoId))
            }
        }
    }

    fun getAIFixCount() {
        // Polls the AI face-fix count again after 3 × 60 × 1000 = 180 000 ms when a count is
        // already stored, or after 60 000 ms otherwise.
        val aiFixCount = CMPref.getAIFaceFixCount(viewModel.mOrderId)
        val timer: Long
        if (aiFixCount > 0) {
            timer = (3 * 60 * 1000).toLong()
        } else {
            timer = (60 * 1000).toLong()
        }
        val tipsLay = activity.findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay)
        tipsLay.postDelayed(Runnable { viewModel.getFixFaceCount(activity) }, timer)
    }

    override fun onDestroy() {
        super.onDestroy()
        CMPhotoUploadManager.instance.removeListener(this)
        BSLog.`is`("uploadListener removeListener")
    }

    override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
        // Upload progress may arrive on a worker thread, so LiveData and toasts are set on the UI
        // thread. Statuses 200 and -2 are silent, 10054 flags token expiry and shows the error,
        // 10087 is silent, and any other status shows its code and message.
        activity.runOnUiThread {
            if (uploadEntity.status != 200 && uploadEntity.status != -2) {
                when (uploadEntity.status) {
                    10054 -> {
                        activity.tokenIsExpired.value = true
                        activity.showMsg("错误码：" + uploadEntity.status + " " + uploadEntity.message)
                    }
                    10087 -> {
                    }
                    else -> activity.showMsg("错误码：" + uploadEntity.status + " " + uploadEntity.message)
                }
            }
        }
    }

    private fun showOrderUploadCountFull() {
        // The count read from CMPref is converted with toInt. The listener uses it to choose
        // between enlarging the order and opening the purchase screen.
        val myPhotoNum = CMPref.getMineNumData().toInt()
        val fragment = activity.supportFragmentManager.findFragmentByTag("dialog_order_update_fragment")
        if (fragment == null) {
            val cmOrderUpgradeFragment = CMOrderUpgradeFragment(false, myPhotoNum,
                    CMPhotoThumbPresenterOrderUploadCountFullListener(myPhotoNum, this))
            cmOrderUpgradeFragment.show(activity.supportFragmentManager, "dialog_order_update_fragment")
        } else {
            val dialogFragment = fragment as CMOrderUpgradeFragment
            if (!dialogFragment.isVisible) {
                dialogFragment.show(activity.supportFragmentManager, "dialog_order_update_fragment")
            }
        }
    }

    inner class OnChildAttachStateChangeListener : RecyclerView.OnChildAttachStateChangeListener {
        /**
         * Rows of the tag bar take their selection from tagId each time they attach or detach, so
         * a recycled view does not keep another tag's highlight. Position -1 is RecyclerView's
         * NO_POSITION and is skipped.
         */
        override fun onChildViewAttachedToWindow(view: View) {
            val orderTagList = activity.findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list)
            val position = orderTagList.getChildAdapterPosition(view)
            if (-1 == position) {
                return
            }
            val tagEntity = viewModel.tagList.value!![position]
            if (view is RelativeLayout) {
                BSLog.`is`("position: $position")
                view.isSelected = tagEntity.id == viewModel.tagId.value
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val orderTagList = activity.findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list)
            val position = orderTagList.getChildAdapterPosition(view)
            if (-1 == position) {
                return
            }
            val tagEntity = viewModel.tagList.value!![position]
            if (view is RelativeLayout) {
                view.isSelected = tagEntity.id == viewModel.tagId.value
            }
        }

    }
}


/** The "WeChat is not installed" notice of the order's WeChat settings: confirming only closes it. */
class ClickOrderWechatSetListener : CMAlertDialog.CMDialogClickListener {
    override fun clickCMDialogPost(tag: String?) {
    }
}

/** Keeps the album page of the thumb screen's browser in its own web view. */
class InitOrderBrowserWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true tells the web view that this client handled the URL itself by loading it
        // here.
        view.loadUrl(url)
        return true
    }
}

/**
 * The share info of a picture share: the order's share card (its banner with the mini-program code
 * of [url]) goes to WeChat as a picture, to a chat or the moments by [type].
 */
class SharePicWithTypeObserver(
    private val url: String,
    private val presenter: CMPhotoThumbPresenter,
    private val type: CMAppInitHelper.SHARE_TYPE
) : CMBObserver<CMBaseResponse<ShareInfo>, ShareInfo>() {

    override fun onSuccess(data: CMBaseResponse<ShareInfo>) {
        val activity = presenter.activity
        val info = data.datas
        // The work inside map runs on io: the code image is decoded from the response body and the
        // banner is downloaded. If either is null, the exception sends the flow to the error
        // handler, so a share goes out only with a full card. The card is then sent from the main
        // thread.
        CMApi.getApi().appletCreate(url, 800)
            .map { body ->
                val qrCode = BitmapFactory.decodeStream(body.byteStream())
                val banner = CMUtils.getBitmapFromURL(info.bannerUrl + "?imageView2/2/w/650")
                if (qrCode == null || banner == null) throw IllegalStateException("no share card")
                CMUtils.drawBitmapShare(info, banner, CMUtils.scaleBitmap(qrCode, qrCode.width / 2f), info.endTime)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ card ->
                activity.progressViewModel.showProcess.value = false
                presenter.mWeiXin.toSharePic(type, card)
            }, {
                activity.progressViewModel.showProcess.value = false
                activity.showMsg("分享信息获取失败")
            })
    }

    override fun onError(msg: String, status: Int) {
        // The failure is written to the share error log, the progress view is hidden and the
        // status is shown; 10054 also flags token expiry.
        CMErrorLog.shareInfo = CMErrorLog.getLogInSendCodes("获取分享二维码及相关信息 :", "错误码$status === $msg")
        presenter.activity.progressViewModel.showProcess.value = false
        presenter.activity.showMsg("status: $status msg: $msg")
        if (10054 == status) {
            presenter.activity.tokenIsExpired.value = true
        }
    }
}

/** The answer to taking all of an order's uploaded [photos] back from the cloud. */
class PhotoDeleteObserver(
    private val photos: List<CMPhoto>,
    private val presenter: CMPhotoThumbPresenter
) : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {

    override fun onSuccess(data: CMBaseResponse<Boolean>) {
        // After a withdraw, the list is refiltered and the size count refreshed, so the screen
        // reflects the removed uploads.
        presenter.activity.progressViewModel.showProcess.value = false
        presenter.activity.showMsg("已撤回${photos.size}张照片")
        presenter.viewModel.filterPhotoByTagId(presenter.viewModel.mOrderId)
        presenter.viewModel.listPhotoSize()
    }

    override fun onError(msg: String, status: Int) {
        CMErrorLog.photoDelete = CMErrorLog.getLogInSendCodes("移除已上传照片 :", "错误码$status === $msg")
        presenter.activity.progressViewModel.showProcess.value = false
        presenter.activity.showMsg("status: $status msg: $msg")
    }
}

/**
 * The "order is full" dialog of the thumb screen: with plan orders left ([myPhotoNum] > 0) the
 * order is enlarged, else the purchase screen opens (its result comes back as request 1001).
 */
class CMPhotoThumbPresenterOrderUploadCountFullListener(
    private val myPhotoNum: Int,
    private val presenter: CMPhotoThumbPresenter
) : CMOrderUpgradeFragment.OnConfirmListener {

    override fun clickOk() {
        if (myPhotoNum > 0) {
            presenter.viewModel.orderRevise(presenter.activity)
        } else {
            presenter.activity.startActivityForResult(Intent(presenter.activity, CMPurchaseActivity::class.java), 1001)
        }
    }

    override fun clickCancel() {
    }
}

/**
 * Maps the app's share type to the WeChat SDK scene constant: the timeline type goes to moments
 * and the session type to a chat.
 */
private fun CMAppInitHelper.SHARE_TYPE.scene() = when (this) {
    CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline -> SendMessageToWX.Req.WXSceneTimeline
    CMAppInitHelper.SHARE_TYPE.Type_WXSceneSession -> SendMessageToWX.Req.WXSceneSession
}

/** Shares the order's album page to WeChat as a link card with the order's share title and [thumb]. */
fun CMWeiXin.toShareWithWeb(type: CMAppInitHelper.SHARE_TYPE, thumb: Bitmap, order: CMOrder?, shareInfo: ShareInfo?): Boolean {
    // Returns false without an order. The share title is used unless it is null or empty, in which
    // case the order title is used; the description is empty when there is no share info.
    val orderId = order?.orderId ?: return false
    val message = WXMediaMessage(WXWebpageObject(CMApi.H5_HOST + "orderId=" + orderId + "&channel=android&origin=link")).apply {
        title = shareInfo?.shareTitle?.takeIf { it.isNotEmpty() } ?: order.title.orEmpty()
        description = shareInfo?.shareInfo.orEmpty()
        // WeChat limits thumbnail data, so a 150 × 150 copy is attached, whatever the source's
        // aspect ratio.
        setThumbImage(Bitmap.createScaledBitmap(thumb, 150, 150, true))
    }
    return sendReq(SendMessageToWX.Req().apply {
        // A timestamped transaction string lets WeChat's reply be matched to this request.
        transaction = "webpage" + System.currentTimeMillis()
        this.message = message
        scene = type.scene()
    })
}

/** Shares a picture (the order's share card) to WeChat. */
fun CMWeiXin.toSharePic(type: CMAppInitHelper.SHARE_TYPE, picture: Bitmap): Boolean {
    val message = WXMediaMessage(WXImageObject(picture)).apply {
        // The thumbnail keeps the aspect ratio at width 150: a 650 × 1000 card gives a height of
        // 150 × 1000 / 650 = 230 after integer division. maxOf(width, 1) keeps a zero width from
        // dividing by zero.
        setThumbImage(Bitmap.createScaledBitmap(picture, 150, 150 * picture.height / maxOf(picture.width, 1), true))
    }
    return sendReq(SendMessageToWX.Req().apply {
        transaction = "img" + System.currentTimeMillis()
        this.message = message
        scene = type.scene()
    })
}
