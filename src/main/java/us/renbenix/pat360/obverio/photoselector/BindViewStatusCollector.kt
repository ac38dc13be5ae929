package us.renbenix.pat360.obverio.photoselector

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class BindViewStatusCollector<T : PhotoStatusFilterMenuViewModel.ViewState>(
    private val delegateCollector: FlowCollector<CMActionShowPhoto.UploadStatus>
) : FlowCollector<T> {
    /**
     * Forwards one status per view state, in upstream order, to the wrapped collector.
     */
    override suspend fun emit(value: T) {
        with(value) {
            delegateCollector.emit(checkedPhotoStatus?.key as CMActionShowPhoto.UploadStatus)
        }
    }

}
