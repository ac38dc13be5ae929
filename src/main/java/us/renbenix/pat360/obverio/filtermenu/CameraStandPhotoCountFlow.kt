/*
 * Emits per-sn photo counts for an order only in photographer mode; in any other mode, or when the
 * mode result holds no value, it resets the screen's sn condition to null and emits nothing.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.screen.CMActionChangeScreenCondition
import us.renbenix.pat360.obverio.redux.boscope.screen.ScreenConditionAction
import us.renbenix.pat360.obverio.redux.collectBlocking

suspend fun FlowCollector<Map<String, Int>>.emitPhotoCountsFor(
    listener: PhotoStatusFilterMenuViewModel.CameraStandListener,
    orderId: String,
    modeResult: CMResult<CMThumbPhotoEditMode>,
) {
    val photoCountsFlow = if (modeResult.getOrNull() == CMThumbPhotoEditMode.PhotographerMode) {
        listener.callFetchPhotoCounts(orderId)
    } else {
        collectBlocking(
            CMActionChangeScreenCondition(
                ScreenConditionAction.SnChange(null, false),
            ),
        )
        // An empty flow completes at once, so emitAll below returns without emitting.
        flowOf<Map<String, Int>>()
    }
    emitAll(photoCountsFlow)
}
