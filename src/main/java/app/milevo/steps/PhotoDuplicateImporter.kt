package app.milevo.steps

import app.photo2.PhotoProcessor
import kotlinx.coroutines.flow.FlowCollector
import process.ProcessEvent
import androidx.sqlite.db.SimpleSQLiteQuery
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import kotlin.math.abs

/**
 * 查找工作空间中已有的相同照片，交由 [DuplicateResolver] 处理
 *
 * A stored photo of the same name in the order counts as the same photo when the capture times are
 * less than 2000 ms apart and the sizes agree (a size of 0 is unknown and agrees with any). Needs
 * the name, capture time and size read by the earlier steps.
 */
class PhotoDuplicateImporter<T>(private val resolver: DuplicateResolver) :
    PhotoProcessor<T>() where T : PhotoRecord, T : ImportPhotoHolder {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: T) {
        val newPhoto = importablePhoto.toCMPhoto()
        val orderId = importablePhoto.workSpaceParams.orderId
        // The stored photo of that name in the order, shown or hidden (the DAO's selectFilterBo reads a
        // localRaw column the photos table does not have).
        val stored = CMDataBase.getInstance().photoDao().getPhotoList(SimpleSQLiteQuery(
            "SELECT * FROM photos WHERE name = ? AND orderId = ? AND state IN (?, ?) LIMIT 1",
            arrayOf(newPhoto.name, orderId, CMPhoto.State.NORMAL.name, CMPhoto.State.HIDE.name)
        )).firstOrNull() ?: return
        val sameSize = stored.objectSize == 0 || newPhoto.objectSize == 0 || stored.objectSize == newPhoto.objectSize
        if (stored.name == newPhoto.name && sameSize && abs(stored.tokenTime - newPhoto.tokenTime) < 2000L) {
            val duplicatePhoto = CMDataBase.getInstance().photoDao().select(stored.photoId)
            resolver.resolveDuplicate(importablePhoto, duplicatePhoto, importablePhoto.workSpaceParams)
        }
    }
}
