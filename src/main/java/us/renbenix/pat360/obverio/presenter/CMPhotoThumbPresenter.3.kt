package us.renbenix.pat360.obverio.presenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import us.renbenix.following_shot.ui.fragment.CMThumbSetFixDialog
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.config.FSModeConfig
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.dialog.CMFtpTipDialog
import us.renbenix.pat360.obverio.dialog.CMLockDialog
import us.renbenix.pat360.obverio.dialog.CMPhotoSizeSelectDialog
import us.renbenix.pat360.obverio.dialog.CMStateFixDialog
import us.renbenix.pat360.obverio.dialog.CMTransferModeSelectorDialog
import us.renbenix.pat360.obverio.dialog.CMTranslateTypeDialog
import us.renbenix.pat360.obverio.dialog.CMUploadTypeDialog
import us.renbenix.pat360.obverio.helper.toCMTransferMode
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

/**
 * Presenter for the photo thumbnail screen. It opens the option dialogs and writes each choice to
 * the order's preferences, the order database row and the view model.
 */
class CMPhotoThumbPresenter : CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>(),
        CMPhotoListDialogFragment.OnMenuClickedListener, CMSingleSelectDialog.CMDialogClickListener, CMAlertDialog.CMDialogClickListener, CMTopBarClickListener, OnPhotoUploadListener {

    fun clickPhotoSize() {
        // Drops repeated taps so a second dialog is not stacked on the first.
        if (MonkeyUtils.isFastClick()) {
            return
        }
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag("photo_size_select_dialog")
        // Size dialog gets true only when the order's fix mode is 0.
        val isTaskUpload = CMPref.getOrderFixMode(viewModel.mOrderId) == 0
        if (dialogFragment == null) {
            val dialog = CMPhotoSizeSelectDialog(isTaskUpload, object : CMPhotoSizeSelectDialog.OnSizeSelectListener {
                override fun clickPhotoSizeM() {
                    // The layout switches only when the activity accepts the size. A rejected size
                    // leaves the current layout as it is.
                    if (activity.photoSizeSetting(2000)) {
                        photoSizeMLay()
                    }
                }

                override fun clickPhotoSizeH() {
                    if (activity.photoSizeSetting(3000)) {
                        photoSizeHLay()
                    }

                }

                override fun clickPhotoSizeSH() {
                    if (activity.photoSizeSetting(4000)) {
                        photoSizeShLay()
                    }
                }

                override fun clickPhotoSizeOriginal() {
                    if (activity.photoSizeSetting(8000)) {
                        photoSizeOriginalLay()
                    }
                }
            })
            if (dialog.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialog).commit()
            }
            dialog.show(activity.supportFragmentManager, "photo_size_select_dialog")
            return
        } else {
            // The cast assumes this tag is used only by CMPhotoSizeSelectDialog. Another fragment
            // under the same tag would throw ClassCastException here.
            dialogFragment as CMPhotoSizeSelectDialog
            if (dialogFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().remove(dialogFragment).commit()
            }
            // Shows the dialog again only when it is not already on screen, so a visible dialog is
            // not shown twice.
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
            val typeDialog = CMTranslateTypeDialog(object : CMTranslateTypeDialog.OnTranslateTypeListener {
                override fun onWifiClick() {
                    // The preference is written before switchTo, because switchTo reads the mode
                    // back from CMPref. Reversing the order would switch to the old mode.
                    CMPref.setOrderTranslateMode(1)
                    viewModel.translateMode.value = 1
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
                }

                override fun onWireClick() {
                    CMPref.setOrderTranslateMode(0)
                    viewModel.translateMode.value = 0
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
            val typeDialog = CMUploadTypeDialog(object : CMUploadTypeDialog.OnUploadTypeListener {
                override fun clickManual() {
                    // Manual upload passes code 103. With fix model 0 or 1 this stores 101.
                    uploadModelChange(103)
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

    /**
     * Auto upload is applied at once when the fix mode is 0 or the order's fix is set. Otherwise
     * only the fix dialog is shown, and the upload mode stays unchanged until the user returns.
     */
    fun uploadPhotoAuto() {
        val mode = CMPref.getOrderFixMode(viewModel.mOrderId)
        // Both enabling branches set the view model before writing the database, then show the
        // same message.
        if ( mode == 0) {
            viewModel.uploadMode.value = 1
            uploadModelChange(104)
            activity.showMsg("仅对新导入的照片有效")
        } else if (CMPref.getOrderFixSet(viewModel.mOrderId)) {
            viewModel.uploadMode.value = 1
            uploadModelChange(104)
            activity.showMsg("仅对新导入的照片有效")
        } else {
            // The dialog's buttons lead to the order fix screen or copy a download link. None of
            // them changes the upload mode.
            val dialog = CMThumbSetFixDialog().build(object : CMThumbSetFixDialog.OnConfirmListener {
                override fun clickSet() {
                    CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
                }

                override fun clickMac() {
                    // Puts a raw URI on the clipboard so the user can open it on a computer.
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
        // Stored codes: fix model 0 maps 103 to 101 and 104 to 100. Fix model 1 maps 103 to 101
        // and 104 to 102. Any other fix model, a null value, or any other code writes nothing.
        when (viewModel.fixModel.value) {
            0 -> {
                when(manual) {
                    103 -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 101)
                    }
                    104 -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 100)
                    }
                }
            }
            1 -> {
                when(manual) {
                    103 -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 101)
                    }
                    104 -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 102)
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
            val typeDialog = CMTransferModeSelectorDialog(object : CMTransferModeSelectorDialog.OnModeClickListener {
                override fun clickFtp() {
                    // FTP and plain USB both clear the rate-or-lock flag. Only USB star sets it.
                    FSModeConfig.getInstance().setRateOrLockOn(false)
                    // Mode 2 must be stored before switchTo, which reads it from CMPref.
                    CMPref.setOrderTranslateMode(2)
                    viewModel.translateMode.value = 2
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
                    // The FTP tip appears every time FTP is chosen, unless it is already visible.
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
                    CMPref.setOrderTranslateMode(0)
                    viewModel.translateMode.value = 0
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())
                }

                override fun clickUsbStar() {
                    // The flag is set before the mode switch, so the new mode starts with it on.
                    FSModeConfig.getInstance().setRateOrLockOn(true)
                    CMPref.setOrderTranslateMode(3)
                    viewModel.translateMode.value = 3
                    RemoteDeviceManager.switchTo(CMPref.getOrderTranslateMode().toCMTransferMode())

                    // The lock dialog follows the same reuse rule as the FTP tip, under its own
                    // tag.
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
            // The cast assumes only CMTransferModeSelectorDialog uses this tag.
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
            // Each choice hands off to manualFix or autoFix. No state changes in this dialog
            // itself.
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

    /**
     * Switches the order to fix mode 0. It caps the photo size, rewrites the stored upload mode,
     * then reloads the photos.
     */
    fun autoFix() {
        // Size 8000 is lowered to 4000 in both the preference and the view model. Other sizes are
        // kept.
        if (CMPref.getOrderPhotoSize(viewModel.mOrderId) == 8000) {
            CMPref.setOrderPhotoSize(viewModel.mOrderId, 4000)
            viewModel.photoSize.value = 4000
        }
        // The view model and the preference are both set to 0, so later uploadModelChange calls
        // use the fix model 0 mapping.
        viewModel.fixModel.value = 0
        CMPref.setOrderFixMode(viewModel.mOrderId, 0)
        // Converts the stored code to its fix model 0 form. Auto codes 100 and 102 both become
        // 100. Anything else, including manual 101, becomes 101. For example, 102 is stored as
        // 100.
        when (CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId).uploadMode) {
            100 -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 100)
            }
            102 -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 100)
            }
            else -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(viewModel.mOrderId, 101)
            }
        }
        // Reloads only after the preferences and database are written, so the list and sizes
        // reflect the new mode.
        viewModel.filterPhotoByTagId(viewModel.mOrderId)

        viewModel.listPhotoSize()
    }

}
