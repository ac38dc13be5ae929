/*
 * Converts the photo to a database record, optionally overrides its source, and inserts it while
 * holding the shared ImportMutexHolder mutex, so concurrent inserts run one at a time; the insert
 * result is stored in tokenTime2.
 */
package app.milevo.steps

import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import app.photo2.PhotoProcessor
import us.renbenix.pat360.basemodule.CMDataBase

/**
 * 将照片记录写入数据库
 */
class PhotoInserter(private val photoSource: String? = null) :
    PhotoProcessor<ImportPhotoHolder>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: ImportPhotoHolder) {
        // 在全局互斥锁内入库
        ImportMutexHolder.mutex.lock(null)
        // The finally block makes unlock run even when the conversion or the insert throws.
        try {
            val photos = importablePhoto.toCMPhoto()
            // A null photoSource keeps whatever source toCMPhoto produced.
            if (photoSource != null) {
                photos.source = photoSource
            }
            importablePhoto.tokenTime2 =
                CMDataBase.getInstance().photoDao().insertIgnore(photos)
        } finally {
            ImportMutexHolder.mutex.unlock(null)
        }
    }
}
