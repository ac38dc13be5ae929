/*
 * Exposes the upload status of a screen-condition flow: each collect runs the upstream collection
 * through an UploadStatusCollector, so every condition yields exactly one status emission.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import photoscreen.PhotoScreenCondition
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class UploadStatusFlow(private val upstream: Flow<PhotoScreenCondition>) : Flow<CMActionShowPhoto.UploadStatus> {
    override suspend fun collect(collector: FlowCollector<CMActionShowPhoto.UploadStatus>) {
        upstream.collect(UploadStatusCollector(collector))
    }
}
