package us.renbenix.pat360.obverio.aigc

import clonetask.ClonePhotoTask
import kotlinx.coroutines.flow.filter
import photodata.PhotoResult
import taskevent.TaskEvent
import us.renbenix.pat360.basemodule.CMDataBase

/**
 * Clones a source photo with an AIGC material and reports the id of the clone.
 */
object AigcMileVoRunner {

    /** Returns the id of the cloned photo, or -1 when none was reported. */
    suspend fun importClone(sourcePhotoId: Long, aigcMaterialId: String): Long {
        // Stays -1 if the flow ends without a Success, or if the Success data is not a
        // PhotoResult.
        var cloneId = -1L
        // A Failure rethrows its error to the caller and ends collection.
        ClonePhotoTask(sourcePhotoId, aigcMaterialId).execute()
            .filter { it is TaskEvent.Success || it is TaskEvent.Failure }
            .collect { event ->
                when (event) {
                    is TaskEvent.Success -> {
                        val photo = event.data
                        // A later Success overwrites an earlier one, so the last reported id wins.
                        cloneId = (photo as? PhotoResult)?.photoId ?: -1L
                    }
                    is TaskEvent.Failure -> throw event.error
                }
            }
        return cloneId
    }

    suspend fun containsMaterial(materialId: String): Boolean {
        // Blank ids return false without querying the database.
        if (materialId.isBlank()) return false
        return CMDataBase.getInstance()
            .aigcMaterialDao()
            .getMaterialsOnce()
            .any { it.materialId == materialId }
    }
}
