/*
 * Wraps an untyped upstream flow as a flow of upload statuses: collecting it collects the upstream
 * through a collector that filters and converts each value.
 */
package us.renbenix.pat360.obverio.photoselector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class BindViewLambda11Lambda10FlowMapNotNull(
    internal val upstream: Flow<*>
) : Flow<CMActionShowPhoto.UploadStatus> {

    override suspend fun collect(collector: FlowCollector<CMActionShowPhoto.UploadStatus>) {
        this.upstream.collect(BindViewLambda11Lambda10FlowMapNotNullCollector<Any?>(collector))
    }
}
