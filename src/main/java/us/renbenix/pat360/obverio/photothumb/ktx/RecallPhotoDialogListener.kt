/*
 * Handles the recall confirmation dialog. On confirm, it collects the current serial number, the
 * selected date ids and the post-processing source. It then dispatches a recall-all action for the
 * captured photos and returns the album to IDLE mode.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.action.photo.bat.CMActionPhotoAllRecall
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.boscope.OrderSettingScope
import us.renbenix.pat360.obverio.redux.collectBlocking

import app.photothumb.binding.PhotoThumbCoreBinding

/**
 * 撤回确认按钮的左右按钮提示
 */
class RecallPhotoDialogListener(private val binding: PhotoThumbCoreBinding, private val scope: OrderSettingScope, private val photos: List<CMPhoto>) : CMUniversalDialog.UniversalDialogListener {
    /**
     * Cancel dispatches nothing and keeps the album in its current mode.
     */
    override fun leftClick() {
        super.leftClick()
    }

    override fun rightClick() {
        // Camera, selected dates and source are read at click time. The photo list was fixed
        // when the dialog was created.
        val sn = CMStore.currentScope().rootHolder.getSerialNumber()
        val selectedDateIds = binding.dateRecyclerView.getSelectedDateIds()
        val source = scope.postProcessingState.bo
        collectBlocking(CMActionPhotoAllRecall(selectedDateIds, source, photos, sn))
        // IDLE is set only after the recall action call has returned.
        collectBlocking(CMActionSelectMode(CMAlbumMode.IDLE))
    }
}
