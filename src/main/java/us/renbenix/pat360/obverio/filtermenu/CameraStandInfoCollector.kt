package us.renbenix.pat360.obverio.filtermenu

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.CMCameraInfoBean
import us.renbenix.pat360.obverio.filtermenu.PhotoStatusFilterMenuViewModel.CameraStandVo

class CameraStandInfoCollector(
    private val collector: FlowCollector<Map<String, CameraStandVo>>,
    private val standSnCountMap: Map<String, Int>,
) : FlowCollector<List<CMCameraInfoBean>> {
    override suspend fun emit(value: List<CMCameraInfoBean>) {
        val map = mutableMapOf<String, CameraStandVo>()
        // Keyed by sydeRel, so a duplicate sn keeps the last stand. An sn missing from the counts
        // gets 0; counts {"A":3} with stands A and B give A=3, B=0.
        value.forEach { stand ->
            map[stand.sydeRel] =
                CameraStandVo(
                    stand.name,
                    standSnCountMap[stand.sydeRel] ?: 0,
                    stand.sydeRel,
                )
        }
        // An empty list still emits an empty map.
        collector.emit(map)
    }
}
