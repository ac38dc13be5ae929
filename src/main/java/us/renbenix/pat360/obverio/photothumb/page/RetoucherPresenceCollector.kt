/*
 * Maps each staff list to whether any member has the RETOUCHER role. It emits exactly one boolean
 * per list, so a list with no retoucher yields false.
 */
package us.renbenix.pat360.obverio.photothumb.page

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole

class RetoucherPresenceCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<List<CMOrderStaffEntity>> {
    override suspend fun emit(value: List<CMOrderStaffEntity>) {
        val hasRetoucher = value.any { it.role == CMOrderStaffRole.RETOUCHER }
        downstream.emit(hasRetoucher)
    }
}
