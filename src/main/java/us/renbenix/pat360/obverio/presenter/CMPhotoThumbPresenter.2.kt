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

// Presenter for the photo thumbnail screen.
class CMPhotoThumbPresenter(viewModel: CMPhotoThumbViewModel, activity: CMPhotoThumbActivity) :
        CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>(viewModel, activity),
        CMPhotoListDialogFragment.OnMenuClickedListener, CMSingleSelectDialog.CMDialogClickListener,
        CMAlertDialog.CMDialogClickListener, CMTopBarClickListener, OnPhotoUploadListener {

    val mWeiXin = CMWeiXin()
    lateinit var tagOnItemClickListener: CMRecyclerViewClickListener
    lateinit var tagChildAttachStateChangeListener: OnChildAttachStateChangeListener
    private var selectPath: ArrayList<String>? = null

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        RemoteDeviceManager.switchTo(CMPref.orderTranslateMode.toCMTransferMode())
        if (!RemoteDeviceManager.getCamera().isActive) {
            RemoteDeviceManager.requestPermission()
        }
        mWeiXin.create(activity)
        // The control dialog is offered only while the order's control preference is unset and
        // orderControl is non-zero. Every other path goes straight to the fix check, and the
        // dialog's confirm also ends in orderFix.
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
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.listPhotoSize()
        //查询订单名称
        val name = CMDataBase.getInstance(FwApp.sApp).orderDao().selectName(viewModel.mOrderId)
        if (name != null) {
            // Names over 12 characters are cut to 10 plus "...". A 15-character name becomes 13
            // characters, and a 12-character name is kept whole.
            if (name.length > 12) {
                viewModel.galleryName = name.substring(0, 10) + "..."
            } else {
                viewModel.galleryName = name
            }
        } else {
            viewModel.galleryName = ""
        }
        tagOnItemClickListener = CMRecyclerViewClickListener(activity, object : CMRecyclerViewClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val clcikMode = viewModel.selectMode.value
                // Tag clicks are ignored in select mode. A null mode counts as not selecting.
                if (clcikMode == null || (clcikMode != null && !clcikMode)) {
                    val itemPosition = viewModel.tagList.value!![position]
                    // Clicking the tag that is already active does nothing, so the photo list is
                    // not filtered again.
                    if ((itemPosition as OrderTagEntity).id != viewModel.tagId.value) {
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
                        // Persisting the tag lets the order reopen on the same filter.
                        CMDataBase.getInstance().orderPrefDao().updateWorkingTag(viewModel.mOrderId, itemPosition.id)
                    }
                }
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        })

        tagChildAttachStateChangeListener = OnChildAttachStateChangeListener()

        viewModel.orderUploadData.value = false
        // The stored upload flag is used once. It is cleared after starting auto upload, so the
        // next create does not start it again.
        if (CMPref.getOrderUploadData(viewModel.mOrderId)) {
            viewModel.orderUploadData.value = true
            clickAuto()
            CMPref.setOrderUploadData(viewModel.mOrderId, false)
        }
        initOrderFixMode()
        initOrderBrowser()
        if (RemoteDeviceManager.getCamera().state === RemoteState.CONNECT) {
            CMGrowingIOHelper.trackEnterOrderConnect()
        } else {
            CMGrowingIOHelper.trackEnterOrderNotConnect()
        }
        if (CMPref.isAIFaceFixOn(viewModel.mOrderId)) {
            // The face-fix count is fetched one minute after entering, posted on a view of this
            // screen.
            activity.findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).postDelayed(Runnable {
                viewModel.getFixFaceCount(activity)
            }, 60 * 1000L)
        }
        CMPhotoUploadManager.getInstance().addListener(this)
        BSLog.`is`("uploadListener addListener")
    }

    var lastListTab = 2

    private fun orderControl() {
        val simpleTag = "dialog_order_control"
        // An existing dialog with this tag is reused, so repeated calls never stack duplicates. A
        // hidden one is shown again.
        val controlDialogView = activity.supportFragmentManager.findFragmentByTag(simpleTag)
        if (controlDialogView == null) {
            CMControlDialog(
                    viewModel.mOrderId,
                    object : CMControlDialog.OnControlListener {
                        override fun clickControlConfirm() {
                            orderFix()
                        }
                    }
            ).show(activity.supportFragmentManager, simpleTag)
        } else {
            controlDialogView as CMControlDialog
            if (!controlDialogView.isVisible) {
                controlDialogView.show(activity.supportFragmentManager, simpleTag)
            }
        }
    }

    var isOrderUploadFull = false

    var isStartLoadBrowser = false

    var orderBrowserLoadFinish: Boolean = false

    fun orderFix() {
        // The fix preference is set only when checkFix reports true. Otherwise the check runs
        // again on the next call.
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
     * -1 means no tag row has been selected yet.
     */
    var lastPosition: Int = -1

    fun showOrderFixModel() {
        // The flag is cleared before the dialog is built, so the fix-mode choice is offered at
        // most once per order.
        if (CMPref.getFixLisMode(viewModel.mOrderId)) {
            CMPref.setFixListMode(viewModel.mOrderId, false)
            val simpleTag = "dialog_order_fix_model"
            val simpleView = activity.supportFragmentManager.findFragmentByTag(simpleTag)
            if (simpleView == null) {
                CMOrderFixModelDialog(object : CMOrderFixModelDialog.OnFixModelListener {
                    override fun clickOk(fixStatus: Boolean) {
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
        val fixMode = CMPref.getOrderFixMode(viewModel.mOrderId)
        // Stored modes other than 0 or 1 leave fixModel unchanged.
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
        // Rapid repeated taps are dropped.
        if (MonkeyUtils.isFastClick()) return

        val menuId = viewModel.manageType.value?.id
        if (menuId != null && menuId == CMPhotoListDialogFragment.MenuId.PHOTO_LIST_MENU_ITEM_THUMB) {
            // photoNullText must hold an integer string when set; null gives a count of 0.
            val fixCount: Int = if (viewModel.photoNullText.value != null) {
                viewModel.photoNullText.value!!.toInt()
            } else {
                0
            }
            //统计模块
            CMGrowingIOHelper.trackEnterPhoto()
            // indexOf gives -1 for a photo not in the list. The !! only covers a null list.
            CMLaunchManager.photo(activity,
                    viewModel.mOrderId,
                    viewModel.photoList.value?.indexOf(photo)!!,
                    viewModel.tagId.value,
                    viewModel.uploadState.value,
                    fixCount,
                    viewModel.fixModel.value!!)
        } else if (viewModel.selectMode.value == true) {
            // Select-all is true exactly when every counted item is selected.
            viewModel.hasSelectAll.value = viewModel.photoListManager?.selectedItems?.size == viewModel.photoListManager?.count
            viewModel.selectedPhotoCount.value = viewModel.photoListManager?.selectedItems?.size?:0
        }
    }
}
