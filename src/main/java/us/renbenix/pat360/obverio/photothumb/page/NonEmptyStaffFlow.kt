/*
 * Wraps an upstream staff-list flow so that each collect routes values through
 * NonEmptyStaffCollector. Each collect re-collects upstream, and empty lists never reach the
 * collector.
 */
package us.renbenix.pat360.obverio.photothumb.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity

/**
 * 确保员工列表不为空时才执行后续逻辑。
 */
class NonEmptyStaffFlow(
    private val upstream: Flow<List<CMOrderStaffEntity>>,
) : Flow<List<CMOrderStaffEntity>> {
    override suspend fun collect(collector: FlowCollector<List<CMOrderStaffEntity>>) {
        upstream.collect(NonEmptyStaffCollector(collector))
    }
}
