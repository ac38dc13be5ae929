/*
 * Redraws the photo list and the thumbnail strip each time the store emits a post-processing
 * source. Only the emission matters, not the source's content.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

class PostProcessingCollector(val activity: CMPhotoActivity) :
    FlowCollector<CMPostProcessingSource> {
    override suspend fun emit(value: CMPostProcessingSource) = refreshAdapters(value)

    @SuppressLint("NotifyDataSetChanged")
    private suspend fun refreshAdapters(source: CMPostProcessingSource) {
        // A list whose adapter is null is skipped by the safe call.
        activity.binding.photoList.adapter?.notifyDataSetChanged()
        activity.contentBinding.rvPhotoThumb.adapter?.notifyDataSetChanged()
    }
}
