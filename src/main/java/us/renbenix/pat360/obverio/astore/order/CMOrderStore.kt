/*
 * Acts as a single entry point to two stores that share one coroutine scope, one for order info
 * and one for order staff. loadOrder points both stores at the same order id. Callers then read
 * either store as a Flow or as a StateFlow snapshot. The retoucher accessors filter the staff list
 * by role, and the permission setters forward to the info store.
 */
package us.renbenix.pat360.obverio.astore.order

import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class CMOrderStore (private val outerScope: CoroutineScope){

    private val orderInfoStore = CMOrderInfoStore(outerScope)
    fun getOrderFlow(): Flow<CMOrderBo?> {
        return orderInfoStore.flow2
    }

    /**
     * This is a snapshot value, which stays null until the info store has published an order.
     */
    fun getOrder(): CMOrderBo? = getOrderState().value

    fun getOrderState(): StateFlow<CMOrderBo?> {
        return orderInfoStore.stateFlow
    }


    private val staffStore = CMOrderStaffStore(outerScope)

    /**
     * If the staff list is null, null is passed through unchanged rather than becoming an empty
     * list.
     */
    fun getRetoucherFlow(): Flow<List<CMOrderStaffEntity>?> {
        return getStaffFlow().map { list->
            list?.filter {
                it.role == CMOrderStaffRole.RETOUCHER
            }
        }
    }
    fun getRetoucherList(): List<CMOrderStaffEntity>? {
        return getStaffState().value?.filter {
             it.role== CMOrderStaffRole.RETOUCHER
        }
    }

    fun getStaffFlow(): Flow<List<CMOrderStaffEntity>> {
        return staffStore.flow2
    }

    fun getStaffState(): StateFlow<List<CMOrderStaffEntity>?> {
        return staffStore.stateFlow
    }

    /**
     * Both stores receive the same id, with the info store loaded first.
     */
    fun loadOrder(orderId: String) {
        orderInfoStore.loadOrder(orderId)
        staffStore.loadOrder(orderId)
    }

    fun setPhotographerPermission(hasPermission:Boolean){
        orderInfoStore.updatePhotographerPermission(hasPermission)
    }
    fun setRetoucherPermission(hasPermission: Boolean){
        orderInfoStore.updateRetoucherPermission(hasPermission)
    }
}
