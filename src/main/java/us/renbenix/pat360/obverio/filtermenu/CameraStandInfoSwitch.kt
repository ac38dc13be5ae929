/*
 * Forwards every stand map from the listener's fetch, made from the given counts, to this
 * collector; emitAll suspends until that flow ends.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.CameraStandVo

suspend fun FlowCollector<Map<String, CameraStandVo>>.emitCameraStandInfoFor(
    listener: PhotoStatusFilterMenuViewModel.CameraStandListener,
    standSnCountMap: Map<String, Int>,
) {
    emitAll(listener.callFetchCameraStandInfo(standSnCountMap))
}
