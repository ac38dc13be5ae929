/*
 * A cold flow that wraps each collector in PhotoFilterCollector, so the mix-mode and preview
 * checks run per photo when it is emitted.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMPhoto

class PhotoFilterFlow(private val upstream: Flow<CMPhoto>, private val activity: CMPhotoActivity) : Flow<CMPhoto> {
    override suspend fun collect(collector: FlowCollector<CMPhoto>) {
        upstream.collect(PhotoFilterCollector(collector, activity))
    }
}
