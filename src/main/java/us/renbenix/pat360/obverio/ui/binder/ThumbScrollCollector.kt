/*
 * Collects current-photo values and smooth-scrolls the activity's thumbnail list to each value's
 * position, handling one emission at a time as the flow delivers them.
 */
package us.renbenix.pat360.obverio.ui.binder

import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

internal class ThumbScrollCollector(private val activity: CMPhotoActivity) :
    FlowCollector<CMCurrentPhotoVo> {
    override suspend fun emit(value: CMCurrentPhotoVo) {
        scrollToPhoto(value)
    }

    private suspend fun scrollToPhoto(bo: CMCurrentPhotoVo) {
        Objects.toString(bo)
        activity.contentBinding.rvPhotoThumb.smoothScrollToPosition(bo.position)
    }
}
