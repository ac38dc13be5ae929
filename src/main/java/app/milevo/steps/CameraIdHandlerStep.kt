/*
 * Writes the camera id and handler onto the stored photo record by its photoId, and does nothing
 * when the holder has no stored photo.
 */
package app.milevo.steps

import android.text.TextUtils
import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.CMDataBase

/**
 * 设置相机编号及 handler
 */
class CameraIdHandlerStep : PhotoProcessor<PhotoHolderCm>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: PhotoHolderCm) {
        val photo = importablePhoto.photo ?: return
        // Only a present, all-digit camera id is written: "12" is stored, but "A12" is skipped.
        if (importablePhoto.cameraId != null && TextUtils.isDigitsOnly(importablePhoto.cameraId!!)) {
            CMDataBase.getInstance().photoDao().updateCameraId(importablePhoto.cameraId!!, photo.photoId)
        }
        // This runs whether or not the camera id was written, so any non-null photoIndex is stored
        // as the handler.
        if (importablePhoto.photoIndex != null) {
            CMDataBase.getInstance().photoDao().updateHandler(importablePhoto.photoIndex!!, photo.photoId)
        }
    }
}
