package us.renbenix.pat360.obverio.photoselector

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class BindViewStatusCollector<T : PhotoStatusFilterMenuViewModel.ViewState>(
    private val delegateCollector: FlowCollector<CMActionShowPhoto.UploadStatus>
) : FlowCollector<T> {
    /**
     * Forwards the status of each view state that has one, in upstream order, to the wrapped collector.
     */
    override suspend fun emit(value: T) {
        with(value) {
            (checkedPhotoStatus?.key as CMActionShowPhoto.UploadStatus?)?.let { delegateCollector.emit(it) }
        }
    }

}
