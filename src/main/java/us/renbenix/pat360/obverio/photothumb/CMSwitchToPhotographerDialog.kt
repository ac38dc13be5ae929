/*
 * Shows a Compose confirmation dialog offering a switch to photographer mode; confirming
 * dispatches the mode switch only if the current scope's stored edit permission says photographer,
 * otherwise shows a toast, and closes the dialog either way, while cancelling only dismisses.
 */
package us.renbenix.pat360.obverio.photothumb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import us.renbenix.cm.wdiget.v7.compose.CMOperationConfirmationDialog
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionSwitchPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.collectBlocking

class CMSwitchToPhotographerDialog : CMPaddingDialogFragment() {
    private fun switchToPhotographerMode() {
        val photoEditInfo: ThumbPhotoEditPermissionData? =
            CMStore.currentScope().persistence.permissionState.bo
        // A null permission record counts as no permission and leads to the toast.
        if (photoEditInfo != null && photoEditInfo.isPhotographer()) {
            // Returns so the no-permission toast is not shown after a successful switch.
            collectBlocking(CMActionSwitchPhotoEditMode(CMThumbPhotoEditMode.PhotographerMode))
            return
        }
        CMRouter.showToast("您暂时没有摄影师权限喔,无法切换")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Held as a lambda so the same dismiss can be passed as the cancel callback.
            val dismiss = { dismiss() }
            CMOperationConfirmationDialog(
                title = "提示!",
                content = "检测到连接相机，是否切换到摄影师模式？",
                invokeOnCancel = dismiss,
            ) {
                switchToPhotographerMode()
                this@CMSwitchToPhotographerDialog.dismiss()
            }
        }
    }

}
