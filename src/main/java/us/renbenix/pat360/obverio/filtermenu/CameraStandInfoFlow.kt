/*
 * Turns a flow of camera info lists into a flow of stand maps, pairing each stand with its count
 * from standSnCountMap.
 */
package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.CMCameraInfoBean
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.CameraStandVo

class CameraStandInfoFlow(
    private val src: Flow<List<CMCameraInfoBean>>,
    private val standSnCountMap: Map<String, Int>,
) : Flow<Map<String, CameraStandVo>> {
    override suspend fun collect(collector: FlowCollector<Map<String, CameraStandVo>>) {
        // Each collect call starts its own collection of src.
        src.collect(
            CameraStandInfoCollector(collector, standSnCountMap),
        )
    }
}
