/*
 * Adapts a flow of filter-menu view states into a flow of upload statuses, dropping states that
 * have no checked photo status and keeping upstream order.
 */
package us.renbenix.pat360.obverio.photoselector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class BindViewStatusFlow(
    val upstream: Flow<PhotoStatusFilterMenuViewModel.ViewState>
) : Flow<CMActionShowPhoto.UploadStatus> {
    override suspend fun collect(collector: FlowCollector<CMActionShowPhoto.UploadStatus>) {
        // Each collect call collects the upstream again through a new BindViewStatusCollector;
        // nothing is shared or buffered between collectors.
        upstream.collect(BindViewStatusCollector(collector))
    }
}
