package clonetask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import photodata.PhotoResult
import taskevent.TaskEvent
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * Adds a photo to the source photo's order that stands for its AIGC picture made with a material:
 * same order, tag, camera, source and shooting time, a name of its own (so its files have paths of
 * their own), nothing uploaded yet. Reports the new photo's id.
 */
class ClonePhotoTask(private val sourcePhotoId: Long, private val aigcMaterialId: String) {

    fun execute(): Flow<TaskEvent> = flow<TaskEvent> {
        val dao = CMDataBase.getInstance().photoDao()
        val source = dao.getPhoto(sourcePhotoId) ?: throw IllegalStateException("no photo $sourcePhotoId")
        val clone = CMPhoto().apply {
            orderId = source.orderId
            tagId = source.tagId
            cameraId = source.cameraId
            this.source = source.source
            name = "AIGC_${aigcMaterialId.filter { it.isLetterOrDigit() }}_${System.currentTimeMillis()}_${source.name}"
            tokenTime = source.tokenTime
            width = source.width
            height = source.height
        }
        emit(TaskEvent.Success(PhotoResult(dao.insertSuspend(clone))))
    }.catch { emit(TaskEvent.Failure(it)) }
}
