/*
 * Maps each PhotoScreenCondition emitted upstream to its photoUploadStatus and forwards it
 * downstream, repeats included, since nothing is filtered or deduplicated.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.FlowCollector
import photoscreen.PhotoScreenCondition
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class UploadStatusCollector<T>(private val downstream: FlowCollector<CMActionShowPhoto.UploadStatus>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PhotoScreenCondition).photoUploadStatus)
    }
}
