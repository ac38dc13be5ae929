/*
 * Saves the imported photo and records its photo id in tokenTime2. An existing record only has its
 * rating and locked state refreshed, while a new photo is inserted in NORMAL state.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 保存照片的步骤
 *
 */
class SavePhotoStep : PhotoProcessor<ImportPhotoHolder>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: ImportPhotoHolder) {
        val cmPhoto = importablePhoto.toCMPhoto()
        // The existence check and the write run while holding ImportMutexHolder.mutex, so they do
        // not overlap with other code holding that lock.
        ImportMutexHolder.mutex.withLock {
            if (importablePhoto.photo != null) {
                // 照片已经存在，只更新星级和锁定状态
                val rating = cmPhoto.photoRatingField?.rating ?: 0
                val locked = cmPhoto.photoRatingField?.isLocked ?: false
                CMDataBase.getInstance().photoDao()
                    .updateRatingAndLocked(rating, locked, importablePhoto.photo!!.photoId)
                importablePhoto.tokenTime2 = importablePhoto.photo!!.photoId
            } else {
                // 照片不存在，新建
                cmPhoto.state = CMPhoto.State.NORMAL
                var id = CMDataBase.getInstance().photoDao().insertSuspend(cmPhoto)
                importablePhoto.tokenTime2 = id
            }
        }
    }


}
