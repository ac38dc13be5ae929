/*
 * Guards photo deletion. It loads the photos by id, shows a toast and stops if any still has
 * filter state NOPE, and otherwise opens a confirmation dialog. The dialog's confirm button
 * deletes through DeletePhotoDialogListener.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import androidx.fragment.app.Fragment

import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.dao.listPhotoByIdsSafely

/**
 * 删除确认的弹框
 */
class DeletePhotoCoroutine(private val photoIds: List<Long>, private val fragment: Fragment) {
    suspend operator fun invoke() {
        val photos = CMDataBase.getInstance().photoDaoPhotoThumb().listPhotoByIdsSafely(photoIds)
        // A null lookup skips this check, so the dialog still opens. The return exits invoke
        // before the dialog is built.
        photos?.takeIf { it.any { export -> export.filterStatePreview == CMPhoto.FilterState.NOPE } }
            ?.run { FWToast.show("请等待图片加载完成后再操作"); return }
        // The count comes from the ids passed in, not from the loaded photos. For example, 3 ids
        // show 3 even if fewer rows were found.
        val newInstance = CMUniversalDialog.newInstance("确认要删除选中的" + photoIds.size + "张照片吗？", "确认", "取消", DeletePhotoDialogListener(photoIds))
        newInstance.show(fragment.parentFragmentManager, "delete_photo")
    }
}
