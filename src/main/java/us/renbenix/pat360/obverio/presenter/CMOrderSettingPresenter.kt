/*
 * Drives an order's settings screen: it links out to the WeChat mini-program's gallery settings,
 * marks the chosen upload model on two icons, and keeps the order's stored fix mode and upload
 * mode in step. The fix mode is written both to the view model's fixModel and to CMPref. The
 * upload mode lives in the orderPref table and is derived from two things: the fix mode and the
 * manual or auto choice. The WeChat helper is set up in create only when WeChat is installed, and
 * clickOrderSetting makes the same check before it is used.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle
import android.widget.ImageView
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMOrderSettingActivity
import us.renbenix.pat360.obverio.viewmodel.CMOrderSettingViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class CMOrderSettingPresenter constructor(viewModel: CMOrderSettingViewModel, activity: CMOrderSettingActivity)
    : CMBasePresenter<CMOrderSettingViewModel, CMOrderSettingActivity>(viewModel, activity) {
    companion object {
        const val MAIN_FRAGMENT = "main_fragment"
    }

    /**
     * Created with the presenter, but its create is called only after the install check, so any
     * new use beyond isWeixinAvilible should sit behind the same check.
     */
    private val weiXin = CMWeiXin()
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        if (weiXin.isWeixinAvilible(activity)) {
            weiXin.create(activity)
        }
    }

    fun clickOrderSetting() {
        // When isFastClick reports a rapid repeat, the tap is dropped before any tracking or
        // navigation happens.
        if (MonkeyUtils.isFastClick()) return
        CMGrowingIOHelper.trackClickOrderToWechat()
        if (weiXin.isWeixinAvilible(activity)) {
            // The mini-program path carries the order id and the logged-in user's token as query
            // parameters, and openType=gallerySetting picks the settings page.
            CMUtils.weiXinAlias(activity, "pages/home/Home?openType=gallerySetting&orderId=${activity.orderId}&token=${CMUserManager.getInstance().user.token}")
        } else {
            // Without WeChat there is nothing to open, so a one-button alert says where to change
            // the setting instead. Its second button label is a full-width space, which leaves
            // that button blank.
            val dialog = CMAlertDialog.newInstance("未安装微信无法跳转，请进入微信-一拍即传小程序设置", "确定", "　", object : CMAlertDialog.CMDialogClickListener {
                override fun clickCMDialogPost(tag: String?) {
                    MonkeyUtils.isFastClick()
                }
            })
            dialog.show(activity.supportFragmentManager, MAIN_FRAGMENT)
        }
    }

    fun clickUploadModel() {
        // A value of 0 selects the first icon and 1 the auto icon, and both cases are tracked.
        // Null or any other value leaves both icons as they are and tracks nothing.
        when (viewModel.orderUploadModel.value) {
            0 -> {
                activity.findViewById<ImageView>(R.id.order_set_upload_selected_img).isSelected = true
                activity.findViewById<ImageView>(R.id.order_set_upload_auto_img).isSelected = false
                CMGrowingIOHelper.trackChangeUploadMode()
            }
            1 -> {
                activity.findViewById<ImageView>(R.id.order_set_upload_selected_img).isSelected = false
                activity.findViewById<ImageView>(R.id.order_set_upload_auto_img).isSelected = true
                CMGrowingIOHelper.trackChangeUploadMode()
            }
        }
    }

    fun clickFixSetting() {
        CMLaunchManager.toOrderFix(activity, activity.orderId)
    }

    override fun onDestroy() {
        BSLog.i("onDestroy ")
        super.onDestroy()
    }

    // Stores the upload mode that matches the chosen upload model under the order's current fix model
    fun uploadModelChange(model: Int) {
        // Manual maps to ID_MANUEL_JPG_LIVE under both fix models. Auto maps to ID_AUTO_JPG_LIVE
        // under fix model 0 and to ID_AUTO_JPG_BACK under 1, so fix model 1 with CMPref.ID_AUTO
        // stores ID_AUTO_JPG_BACK. A fix model other than 0 or 1, or a model other than these two
        // ids, writes nothing.
        when (activity.orderFixModel) {
            0 -> {
                when (model) {
                    CMPref.ID_MANUEL -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_MANUEL_JPG_LIVE)
                    }
                    CMPref.ID_AUTO -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_AUTO_JPG_LIVE)
                    }
                }
            }
            1 -> {
                when (model) {
                    CMPref.ID_MANUEL -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_MANUEL_JPG_LIVE)
                    }
                    CMPref.ID_AUTO -> {
                        CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_AUTO_JPG_BACK)
                    }
                }

            }
        }
    }

    fun clickAuto() {
        // Fix mode 0 goes to both the screen state and the per-order preference, and then the
        // upload mode is remapped to match.
        viewModel.fixModel.value = 0
        CMPref.setOrderFixMode(activity.orderId, 0)
        // select returns null when the order has no orderPref row; uploadMode is then null and
        // falls to the else branch, which stores manual live.
        val uploadMode = CMDataBase.getInstance().orderPrefDao().select(activity.orderId)?.uploadMode
        when (uploadMode) {
            // An auto mode stays auto but is pointed at the live target, so ID_AUTO_JPG_BACK
            // becomes ID_AUTO_JPG_LIVE. Every other mode, null included, becomes
            // ID_MANUEL_JPG_LIVE.
            CMPref.ID_AUTO_JPG_LIVE, CMPref.ID_AUTO_JPG_BACK -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_AUTO_JPG_LIVE)
            }
            else -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_MANUEL_JPG_LIVE)
            }
        }
    }

    fun clickFix() {
        // This is the mirror of clickAuto for fix mode 1: auto modes become ID_AUTO_JPG_BACK and
        // anything else ID_MANUEL_JPG_LIVE, so manual upload stays on the live target under both
        // fix modes.
        viewModel.fixModel.value = 1
        CMPref.setOrderFixMode(activity.orderId, 1)
        val uploadMode = CMDataBase.getInstance().orderPrefDao().select(activity.orderId)?.uploadMode
        when (uploadMode) {
            CMPref.ID_AUTO_JPG_LIVE, CMPref.ID_AUTO_JPG_BACK -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_AUTO_JPG_BACK)
            }
            else -> {
                CMDataBase.getInstance().orderPrefDao().updateUploadMode(activity.orderId, CMPref.ID_MANUEL_JPG_LIVE)
            }
        }
    }
}
