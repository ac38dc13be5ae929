/*
 * Wraps a downstream collector and passes a photo on only while mix mode is active and the preview
 * controller does not already contain it.
 */
package us.renbenix.pat360.obverio.ui

import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMPhoto

class PhotoFilterCollector(private val collector: FlowCollector<CMPhoto>, private val activity: CMPhotoActivity) : FlowCollector<CMPhoto> {
    override suspend fun emit(value: CMPhoto) {
        val pageState = activity.stateBinder.pageState()
        activity.stateBinder.isMixMode()
        Objects.toString(pageState)
        // In mix mode with a photo not yet in preview, reject is false and it is emitted.
        val reject =
            activity.previewController.contains(value) || activity.stateBinder.isMixMode().not()
        if (reject.not()) {
            collector.emit(value)
        }
    }
}
