/*
 * Base activity for transfer screens that ties shared dialogs to state from the store and from the
 * subclass's presenter. onCreate starts a lifecycle-scoped collection of new-photo events and an
 * observer that turns storage requests into a clear-photos dialog; onPostCreate observes the
 * presenter's deleted-photo list and offers to delete those photos through the same presenter.
 * Subclasses supply the presenter, which also receives the saved instance state.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.logging.AppLogger
import transfer.TransferPresenter
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.CMNewPhotoDetect
import us.renbenix.pat360.obverio.utils.StorageUtils
import us.renbenix.pat360.obverio.viewmodel.CMTransferViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMAlertIconDialog
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

abstract class CMTransferActivity : CMBaseActivity() {
    abstract fun getViewModelHolder(): TransferPresenter<CMTransferViewModel, CMTransferActivity>

    /**
     * Set by showClearLowMemoryDialog; setValue must run on the main thread, and the observer only
     * fires while the activity is at least started.
     */
    private val clearRequest = MutableLiveData<Long>()

    class ClearPhotosListener : CMAlertIconDialog.RightClickListener {
        override fun rightClick() {
            CMRouter.openPath("/photo/clear")
        }
    }

    private fun showClearDialog(count: Long?) {
        // The tag check keeps repeated requests from stacking several clear dialogs.
        if (supportFragmentManager.findFragmentByTag("dialog_tip_clear") != null) return
        val instance = CMAlertIconDialog.Companion.newInstance(ClearPhotosListener())
        instance.show(supportFragmentManager, "dialog_tip_clear")
    }

    class DeletePhotosListener(
        private val activity: CMTransferActivity,
        private val photos: List<CMPhoto>
    ) : CMAlertDialog.CMDialogClickListener {
        override fun clickCMDialogPost(tag: String?) {
            activity.getViewModelHolder().deletePhotos(photos)
        }
    }

    /**
     * Logs each photo, then shows an HTML message with the photo count in red; confirming deletes
     * exactly this list through DeletePhotosListener.
     */
    private fun showDeleteDialog(photos: List<CMPhoto>?) {
        if (photos == null) return
        photos.forEach {
            AppLogger.info("testabc", "原图丢失照片：name = ${it.name}， id = ${it.photoId}，photo = $it")
        }
        CMAlertDialog.newInstanceHtml(
            "<p>检测到<font color=\"#ff0000\">${photos.size}</font>张照片损坏，建议<font color=\"#ff0000\">删除后重新手动导入</font>这些照片</p>",
            "删除",
            "取消",
            DeletePhotosListener(this, photos)
        ).replaceAndShow(supportFragmentManager, "dialog_detect_photo")
    }

    fun showClearLowMemoryDialog() {
        clearRequest.value = StorageUtils.getSDMemory()
    }

    fun showUsbDisconnect() {
        showMsg("相机已断开连接，请重新连接相机")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Net effect of the two filters: an event with isHandler true passes the first and is
            // dropped by the second, so only non-handler events while in PhotographerMode reach
            // CMNewPhotoDetect.
            CMStore.scopeState.photoEvents
                .filter { CMStore.currentScope().persistence.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode || it.isHandler }
                .filter {
                    !it.isHandler
                }.collect(CMNewPhotoDetect(supportFragmentManager, this@CMTransferActivity))
        }
        clearRequest.observe(this) { showClearDialog(it) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Registered in onPostCreate, which runs after the whole onCreate chain, so anything a
        // subclass's onCreate sets up for getViewModelHolder is already in place.
        getViewModelHolder().viewModel.deletedPhoto.observe(this) { photos ->
            showDeleteDialog(photos)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getViewModelHolder().onSaveInstanceState2(outState)
    }
}
