/*
 * Writes sortIndex as the rating and isBroken as the locked flag onto the stored photo record,
 * defaulting to 0 and false. Photos without a record are skipped.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.CMDataBase

/**
 * 更新 锁定、和星级的步骤
 */
class RatingLockStep : PhotoProcessor<PhotoMetadataHolder>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: PhotoMetadataHolder) {
        val photo = importablePhoto.photo
        if (photo != null) {
            CMDataBase.getInstance().photoDao().updateRatingAndLocked(importablePhoto.sortIndex?:0, importablePhoto.isBroken ?:false, importablePhoto.photo!!.photoId)
        }
    }
}
