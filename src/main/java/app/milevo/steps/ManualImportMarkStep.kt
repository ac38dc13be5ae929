/*
 * Passes the photo's capture time, together with the manual-import flag given at construction, to
 * TimeCheckProcessor.checkPhotoTime. Photos without a capture time skip the check.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按是否手动导入检查照片的拍摄时间
 */
class ManualImportMarkStep(private val isManualImport: Boolean) : PhotoProcessor<TokenTimeSource>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: TokenTimeSource) {
        if (importablePhoto.captureTime != null) {
            TimeCheckProcessor.checkPhotoTime(importablePhoto.captureTime!!, isManualImport)
        }
    }
}
