/*
 * Collects values of any type from a flow and ignores each one.
 */
package us.renbenix.pat360.obverio.astore.order

import kotlinx.coroutines.flow.FlowCollector

class OrderStaffCollector<T> : FlowCollector<T> {


    override suspend fun emit(value: T) {
    }

}
