/*
 * Answers the confirm dialog that ConfirmUploadClickListener opens: OK starts automatic upload and
 * then closes the dialog, and close only dismisses it.
 */
package us.renbenix.following_shot.ui

import us.renbenix.following_shot.ui.fragment.FSShowConfirmDialog

internal class ConfirmDialogCallback(private val listener: ConfirmUploadClickListener) : FSShowConfirmDialog.OnShowConfirmClick {
    override fun okClick() {
        listener.activity.mPresenter.albumRecordDataPool(FSOrderActivity.UPLOAD_AUTOMATIC)
        listener.activity.uploadPhotoState(true)
        // Dismissed last, after the upload starts; the !! relies on the dialog field being set
        // before this callback was registered.
        listener.activity.mFSShowConfirmDialog!!.dismiss()
    }

    override fun closeClick() = listener.activity.mFSShowConfirmDialog!!.dismiss()
}
