package us.renbenix.pat360.obverio.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMOrderUpgradeFragment
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener

class CMPhotoThumbPresenter : CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>()
    , CMPhotoListDialogFragment.OnMenuClickedListener
    , CMSingleSelectDialog.CMDialogClickListener
    , CMAlertDialog.CMDialogClickListener
    , CMTopBarClickListener, OnPhotoUploadListener {
    private var isOrderUploadFull = false

    fun clickCancel(photo: CMPhoto) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // fixModel 0 targets the live JPG upload and 1 the back JPG upload. Cancelling applies
        // only while the photo is WAITING or UPLOADING; any other state is left alone.
        if (viewModel.fixModel.value == 0) {
            if (photo.uploadStateJpgLive == CMPhoto.UploadState.WAITING || photo.uploadStateJpgLive == CMPhoto.UploadState.UPLOADING) {
                CMDataBase.getInstance().photoDao().uploadLiveJpgCancel(listOf(photo.photoId))
            }
        }
        if (viewModel.fixModel.value == 1) {
            if (photo.uploadStateJpgBack == CMPhoto.UploadState.WAITING || photo.uploadStateJpgBack == CMPhoto.UploadState.UPLOADING) {
                CMDataBase.getInstance().photoDao().uploadBackJpgCancel(listOf(photo.photoId))
            }
        }
    }

    fun clickTry(photo: CMPhoto) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (isOrderUploadFull) {
            return
        }
        // Unlike clickCancel, any fixModel other than 0 takes the back branch here. Retry applies
        // only to a FAILED upload.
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
        val aiFixCount = CMPref.getAIFaceFixCount(viewModel.mOrderId)
        val timer: Long
        if (aiFixCount > 0) {
            // Wait 3 minutes (180000 ms) when AI fix count is above 0, otherwise 1 minute (60000
            // ms).
            timer = (3 * 60 * 1000).toLong()
        } else {
            timer = (60 * 1000).toLong()
        }
        val tipsLay = activity.findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay)
        // Posted once on the tip view, so the count refresh runs on the main thread after the
        // delay and is not repeated.
        tipsLay.postDelayed(Runnable { viewModel.getFixFaceCount(activity) }, timer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister so the upload manager stops calling back into this presenter after destroy.
        CMPhotoUploadManager.getInstance().removeListener(this)
        BSLog.`is`("uploadListener removeListener")
    }

    override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
        // UI messages and the token flag are updated on the main thread.
        activity.runOnUiThread {
            // Status 200 and -2 show nothing; every other status shows its code and message.
            if (uploadEntity.status != 200 && uploadEntity.status != -2) {
                when (uploadEntity.status) {
                    10054 -> {
                        activity.tokenIsExpired.value = true
                        activity.showMsg("错误码：" + uploadEntity.status + " " + uploadEntity.message)
                    }
                    // 10087 is deliberately silent.
                    10087 -> {
                    }
                    else -> activity.showMsg("错误码：" + uploadEntity.status + " " + uploadEntity.message)
                }
            }
        }
    }

    private fun showOrderUploadCountFull() {
        val myPhotoNum = CMPref.getMineNumData().toInt()
        // Reuse a dialog already added under this tag so a second one is not stacked.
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
        override fun onChildViewAttachedToWindow(view: View) {
            val orderTagList = activity.findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list)
            val position = orderTagList.getChildAdapterPosition(view)
            // The view has no adapter position (-1), so there is no tag to match.
            if (-1 == position) {
                return
            }
            // tagList must be non-null and hold this position, or this throws.
            val tagEntity = viewModel.tagList.value!![position]
            if (view is RelativeLayout) {
                BSLog.`is`("position: $position")
                // Recycled views may carry stale selection, so it is recomputed from the current
                // tagId.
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
