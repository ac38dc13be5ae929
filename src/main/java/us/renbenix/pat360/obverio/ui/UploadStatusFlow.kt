/*
 * Maps each PhotoScreenCondition from upstream to its photo upload status, emitting one status per
 * condition.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import photoscreen.PhotoScreenCondition
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class UploadStatusFlow(
    private val upstream: Flow<PhotoScreenCondition>,
) : Flow<CMActionShowPhoto.UploadStatus> {

    override suspend fun collect(
        collector: FlowCollector<CMActionShowPhoto.UploadStatus>,
    ) {
        upstream.collect { uiState ->
            val uploadStatus = uiState.photoUploadStatus
            // Repeated equal statuses are emitted again; nothing here filters duplicates.
            collector.emit(uploadStatus)
        }
    }
}
