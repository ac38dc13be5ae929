/*
 * Reports a preview save to the flow use case under the tag; on success it also stores the
 * preview's size in the photo table.
 */
package us.renbenix.pat360.obverio.ui

import android.util.Size
import kotlinx.coroutines.delay
import app.util.FileTimeUtils
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto

class PreviewSaveTask(
    private val tag: String,
    private val saved: Boolean,
    private val activity: CMPhotoActivity,
    private val photo: CMPhoto
) {

    suspend operator fun invoke(value: Boolean) {
        if (saved) {
            activity.flowUserCase.complete(tag, true)
            // A null size leaves the database row unchanged.
            val size: Size? = FileTimeUtils.readSize(photo.getPreviewOrgPath())
            size?.let {
                CMDataBase.getInstance().photoDao()
                    .updateSize(it.getWidth(), it.getHeight(), photo.getPhotoId())
            }
        } else {
            activity.flowUserCase.fail(tag)
        }
        // Runs on both branches, so the caller resumes 200 ms after reporting.
        delay(200)
    }
}
