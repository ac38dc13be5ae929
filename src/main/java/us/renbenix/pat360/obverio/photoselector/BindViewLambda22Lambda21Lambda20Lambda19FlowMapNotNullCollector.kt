/*
 * Casts each upstream value to the filter-menu view state and emits its checked status key
 * downstream.
 */
package us.renbenix.pat360.obverio.photoselector

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class BindViewLambda22Lambda21Lambda20Lambda19FlowMapNotNullCollector<T>(
    internal val downstream: FlowCollector<CMActionShowPhoto.UploadStatus>
) : FlowCollector<T> {

    // Forwards only a checked photo status whose key is an upload status.
    override suspend fun emit(value: T) {
        // An upstream value of any other type throws ClassCastException here, which ends the
        // collection.
        val viewState = value as PhotoStatusFilterMenuViewModel.ViewState
        val checkedPhotoStatus = viewState.checkedPhotoStatus
        // A null checked status yields a null key, so the type check fails and nothing is emitted.
        val key: Any? = checkedPhotoStatus?.key
        if (key is CMActionShowPhoto.UploadStatus) {
            this.downstream.emit(key)
        }
    }
}
