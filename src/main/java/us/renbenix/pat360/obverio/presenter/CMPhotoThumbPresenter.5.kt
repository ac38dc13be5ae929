package us.renbenix.pat360.obverio.presenter

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.helper.CMWeChatUrlHelper
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

class CMPhotoThumbPresenter : CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>(), CMPhotoListDialogFragment.OnMenuClickedListener, CMSingleSelectDialog.CMDialogClickListener, CMAlertDialog.CMDialogClickListener, CMTopBarClickListener, OnPhotoUploadListener {

    private var lastTagLayout: RelativeLayout? = null

    private val mWeiXin: CMWeiXin = CMWeiXin()

    private var lastPosition: Int = -1

    private var lastListTab: Int = 2

    fun getMWeiXin() = mWeiXin

    /**
     * 点击标签
     */
    fun clickTag(position: Int) {
        if (MonkeyUtils.isFastClick()) return

        //至少两个标签才允许切换
        if (viewModel.tagList.value == null || viewModel.tagList.value!!.size < 2) return
        //避免数组越界
        val index = if (position >= viewModel.tagList.value!!.size) viewModel.tagList.value!!.size - 1 else position
        val tag: OrderTagEntity = viewModel.tagList.value!![index]
        //避免重复点击同一个标签
        if (tag.id == viewModel.tagId.value) return

        // The previous row is cleared first so at most one tag row stays highlighted.
        lastTagLayout?.isSelected = false
        if (index != -1) {
            // getChildAt counts only the attached children. If the tag's row is not attached, this
            // returns null, the check below fails, and no row is highlighted.
            val view = activity.findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list).getChildAt(index)
            if (view is RelativeLayout) {
                view.isSelected = true
                lastTagLayout = view
            }
        }
        lastPosition = index


        viewModel.tagId.value = tag.id
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.listPhotoSize()
        // Saved per order so the same tag is current when this order is opened again.
        CMDataBase.getInstance().orderPrefDao().updateWorkingTag(viewModel.mOrderId, tag.id)
    }


    /**
     * 顶部tab点击
     */
    fun clickTab() {
        if (MonkeyUtils.isFastClick()) return

        // Mode 0 shows every upload state and is not saved, so lastListTab and the stored tab for
        // the order stay as they were. Modes 1 and 6 both filter on NOPE and differ only in the
        // empty-list text.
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
        // Re-filter after uploadState or tagId has changed, so the list and its size match the new
        // filter.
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
            // These four items start select mode; the action runs later on the chosen photos.
            // UPLOAD_JPG_LIVE starts it without an analytics event.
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
                // JPG and RAW uploads need the order to be fixed. The local flag is trusted first;
                // otherwise checkFix asks again, and only a true result enters select mode.
                if (order.isFix) {
                    enterSelectMode(menu)
                } else {
                    viewModel.checkFix().subscribe({
                        if (it == true) {
                            enterSelectMode(menu)
                        } else {
                            // The setup happens in the WeChat mini program, so without WeChat only
                            // an information dialog is shown. Its tag has no case in
                            // clickCMDialogPost, so confirming it just closes it.
                            if (!getMWeiXin().isWeixinAvilible(activity)) {
                                val dialog = CMAlertDialog.newInstance("修改设置需要到微信小程序中，请先安装微信", "确定", "　", this@CMPhotoThumbPresenter)
                                dialog.show(activity.supportFragmentManager, "fragment_photo_weixin")
                                return@subscribe
                            }
                            // Confirming this dialog opens the order fix screen through
                            // clickCMDialogPost.
                            val dialog = CMAlertDialog.newInstance("当前未设置修图师，需要到一拍即传小程序进行设置", "确定", "取消", this@CMPhotoThumbPresenter)
                            dialog.show(activity.supportFragmentManager, "fragment_tag_tip_gallery_setting_fix")
                        }
                    })
                }
            }
            CMPhotoListDialogFragment.MenuId.UPLOAD_MODE -> {
                val db = CMDataBase.getInstance()
                val order = db.orderDao().select(viewModel.mOrderId)
                // Fixed orders may pick any upload mode; other orders are offered live-only modes.
                // Both dialogs share a tag, so clickSingleSelectItem stores the choice in one
                // place.
                if (order.isFix) {
                    val config = db.orderPrefDao().select(viewModel.mOrderId)
                    val dialog = CMSingleSelectDialog.buildUploadMode(config.uploadMode)
                    dialog.show(activity.supportFragmentManager, "fragment_tag_upload_mode")
                } else {
                    val config = db.orderPrefDao().select(viewModel.mOrderId)
                    val dialog = CMSingleSelectDialog.buildUploadModeLiveOnly(config.uploadMode)
                    dialog.show(activity.supportFragmentManager, "fragment_tag_upload_mode")
                }
            }
            CMPhotoListDialogFragment.MenuId.ALBUM_SETTING -> {
                if (!getMWeiXin().isWeixinAvilible(activity)) {
                    val dialog = CMAlertDialog.newInstance("修改设置需要到微信小程序中创建，请安装微信", "确定", "　", this@CMPhotoThumbPresenter)
                    dialog.show(activity.supportFragmentManager, "fragment_photo_weixin")
                    return
                } else {
                    // Confirming this tip only turns it off for later taps; it does not open the
                    // mini program. The next tap on this menu goes straight to the mini program.
                    if (CMPref.needUserShowGallerySettingTip()) {
                        val dialog = CMAlertDialog.newInstance("需要跳转到一拍即传小程序进行设置，设置完成后请返回APP继续拍摄", "确定", "取消", this@CMPhotoThumbPresenter)
                        dialog.show(activity.supportFragmentManager, "fragment_tag_tip_gallery_setting")
                    } else {
                        // The mini program link carries the user token and the order id so it
                        // opens this order's gallery settings.
                        CMUtils.weiXinAlias(activity, CMWeChatUrlHelper().apply {
                            openType("gallerySetting")
                            token(CMUserManager.getInstance().user.token)
                            orderId(viewModel.mOrderId)
                        }.build())
                    }
                }
            }
            CMPhotoListDialogFragment.MenuId.JPG_BACK_QUALITY -> {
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
                // The bottom bar is shown again as soon as a target tag is picked. VdsAgent is
                // told about the visibility change so GrowingIO tracking sees it.
                val layout = activity.findViewById<ConstraintLayout>(R.id.photo_thumb_rl)
                layout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(layout, View.VISIBLE)
                // With no list manager the method stops here, after the bar is already visible.
                val selectedPhotos = viewModel.photoListManager?.getSelectedItems() ?: return
                //只有 jpg_live 已上传成功的照片需要在服务端移动标签
                val okPhotos = selectedPhotos.filter { it.uploadStateJpgLive == CMPhoto.UploadState.OK }
                // The selection count is cleared before the move starts, even if the move later
                // fails.
                viewModel.selectedPhotoCount.postValue(0)
                val tagId = item.id.toString()
                // When none of the selected photos has a finished jpg_live upload, there is
                // nothing to send to the server, so only the local database is changed.
                if (okPhotos.isEmpty()) {
                    viewModel.moveTagLocal(tagId)
                    activity.showMsg("照片已移动")
                    activity.progressViewModel.showProcess.value = false
                } else {
                    // Without a network connection nothing is moved and no message is shown.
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
                                // The server was told only about okPhotos, but locally every
                                // selected photo, uploaded or not, gets the new tag.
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
                // item.id is stored as the order's upload mode.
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
            // With everything selected, the count equals the total number of items in the manager.
            viewModel.selectedPhotoCount.value = viewModel.photoListManager?.count ?: 0
        }
    }

    override fun clickCMDialogPost(tag: String?) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        when (tag) {
            "fragment_tag_tip_gallery_setting" -> CMPref.setUserNotShowGallerySettingTip()
            "fragment_tag_tip_gallery_setting_fix" -> CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
        }
    }
}
