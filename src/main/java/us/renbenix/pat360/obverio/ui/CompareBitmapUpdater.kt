/*
 * Pushes a newly rendered bitmap to the activity's edit view and compare widget on the main
 * thread, then records the current effect key in the preview controller's tempPath.
 */
package us.renbenix.pat360.obverio.ui

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CompareBitmapUpdater {
    suspend fun updateEditBitmap(activity: CMPhotoActivity, bitmap: Bitmap) {
        setEditBitmapAsync(activity, bitmap)
    }

    /**
     * 在主线程更新编辑图和对比图
     */
    private suspend fun setEditBitmapAsync(b: CMPhotoActivity, c: Bitmap) =
        withContext(Dispatchers.Main) {
            b.filterView.setEditBitmap(c, b.previewController.tempId)
            b.binding.mixWidget.setComparePhoto(c)
            b.previewController.tempPath = b.previewController.getEffectKey()
        }
}
