/*
 * Decides how a click on the upload control turns on automatic upload. With no upload record, a
 * closed raw state starts the upload at once; any other raw state shows a confirm dialog, and
 * ConfirmDialogCallback starts the upload from there. The dialog is created once and kept in
 * activity.mFSShowConfirmDialog for reuse.
 */
package us.renbenix.following_shot.ui

import android.app.DialogFragment
import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.ui.fragment.FSShowConfirmDialog

internal class ConfirmUploadClickListener(internal val activity: FSOrderActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        // When an upload record exists, the else branch skips both the data pool call and the
        // dialog.
        if (!activity.mPresenter.getUploadRecord()) {
            if (activity.mPresenter.getRawState() == LauncherHelper.ORDER_RAW_CLOSE) {
                activity.mPresenter.albumRecordDataPool(FSOrderActivity.UPLOAD_AUTOMATIC)
                activity.uploadPhotoState(true)
            } else {
                // Built only on the first click, with fixed arguments; later clicks reuse the
                // stored instance.
                if (activity.mFSShowConfirmDialog == null) {
                    activity.mFSShowConfirmDialog = FSShowConfirmDialog("\u8be5\u8ba2\u5355\u652f\u6301\u4e0a\u4f20RAW\u683c\u5f0f,\u81ea\u52a8\u6a21\u5f0f\u4ec5\u652f\u6301JPEG\u683c\u5f0f,\u662f\u5426\u786e\u5b9a\u4fee\u6539",
                            "#000000",
                            13.0f)
                }
                val dialog = activity.mFSShowConfirmDialog!!
                val fragmentManager = activity.fragmentManager
                // DialogFragment instances go through VdsAgent.showDialogFragment, and anything
                // else uses plain show.
                if (dialog !is DialogFragment) {
                    dialog.show(fragmentManager, "FSShowConfirmDialog")
                } else {
                    VdsAgent.showDialogFragment(dialog as DialogFragment, fragmentManager, "FSShowConfirmDialog")
                }
                // Set after show on every click, so each click replaces the callback with a new
                // one.
                activity.mFSShowConfirmDialog!!.setOnDeleteListener(ConfirmDialogCallback(this) as FSShowConfirmDialog.OnShowConfirmClick)
            }
        } else {
            activity.uploadPhotoState(true)
        }
    }
}
