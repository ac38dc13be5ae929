/*
 * Drops empty staff lists and forwards non-empty ones unchanged, suspending until the downstream
 * emit returns.
 */
package us.renbenix.pat360.obverio.photothumb.page

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity

class NonEmptyStaffCollector(
    private val downstream: FlowCollector<List<CMOrderStaffEntity>>,
) : FlowCollector<List<CMOrderStaffEntity>> {
    override suspend fun emit(value: List<CMOrderStaffEntity>) {
        if (value.isNotEmpty()) downstream.emit(value)
    }
}
