/*
 * Stops the import of a photo that already has a stored record by throwing
 * DuplicatedPhotoException, and lets photos without one pass unchanged.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import com.valravia.featureimportphoto.ImportException
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 重复照片检查的步骤
 */
class DuplicateCheckStep : PhotoProcessor<PhotoHolder>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: PhotoHolder) {
        if (importablePhoto.photo != null) {
            throw ImportException.DuplicatedPhotoException("${importablePhoto}重复照片中断")
        }
    }
}
