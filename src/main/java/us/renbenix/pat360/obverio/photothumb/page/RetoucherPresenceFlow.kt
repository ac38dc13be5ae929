/*
 * Turns a staff-list flow into a boolean flow by wrapping each collector in
 * RetoucherPresenceCollector. It emits every result, including repeats, so deduplication is left
 * to callers.
 */
package us.renbenix.pat360.obverio.photothumb.page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity

/**
 * 根据员工列表判断是否存在修图师。如果存在，则发射 true。
 * */
class RetoucherPresenceFlow(
    private val upstream: Flow<List<CMOrderStaffEntity>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RetoucherPresenceCollector(collector))
    }
}
