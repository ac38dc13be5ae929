/*
 * Converts an API OrderDataEntity into the app's CMOrder model by matching numeric codes to enum
 * entries and storing their marks, and by replacing missing strings with empty ones. The result
 * also depends on the user logged in to CMStore when the call runs, since it supplies uid and
 * username.
 */
@file:JvmName("OrderMapper")

package app.model

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.OrderCreator
import us.renbenix.pat360.obverio.lib.api.bean.OrderControlStatus
import us.renbenix.pat360.obverio.lib.api.bean.OrderDataEntity
import us.renbenix.pat360.obverio.lib.api.bean.OrderFaceModelStatus
import us.renbenix.pat360.obverio.lib.api.bean.OrderFaceYeHuaStatus
import us.renbenix.pat360.obverio.lib.api.bean.OrderFixFace
import us.renbenix.pat360.obverio.lib.api.bean.OrderStatusEnum
import us.renbenix.pat360.obverio.lib.api.bean.OrderType
import us.renbenix.pat360.obverio.redux.CMStore

// Enum fields are looked up by their value; missing or unmatched values fall back to UNKNOWN.
fun OrderDataEntity.toCMOrder(): CMOrder? {
    // An entity without an orderId can't be mapped, so the whole conversion returns null instead
    // of a partial order.
    val tempOrderId = this.orderId ?: return null

    // The matched OrderType's mark, not its number, becomes CMOrder.type; for example, a type with
    // no matching value maps to OrderType.UNKNOWN's mark.
    val type = this.type?.let { numberType -> OrderType.values().find { it.value == numberType } } ?: OrderType.UNKNOWN
    val orderCategory = type.mark
    // The subtitle is passed through unchanged as CMOrder.subtitle, and a null subtitle becomes an
    // empty string.
    val relationId = subtitle ?: ""
    // orderStatus is matched the same way, and its mark is stored as orderStat.
    val orderStatusBo = orderStatus?.let { num -> OrderStatusEnum.values().find { it.value == num } } ?: OrderStatusEnum.UNKNOWN
    // uid and username come from the logged-in user in CMStore, not from this entity, and are
    // empty when nobody is logged in. A createTime that isn't numeric gives createtime 0.
    return CMOrder(
        orderId = tempOrderId,
        uid = CMStore.userState.login.currentUser?.uid ?: "",
        orderStat = orderStatusBo.mark,
        theme = title ?: "",
        username = CMStore.userState.login.currentUser?.nickName ?: "",
        mobile = creator?.mobile ?: "",
        createtime = createTime?.toLongOrNull() ?: 0,
        type = orderCategory,
        banner = bannerUrl ?: "",
        endTime = endTime ?: "",
        title = title ?: "",
        subtitle = relationId,
        fixFace = (fixFace?.let { num -> OrderFixFace.values().find { it.value == num } } ?: OrderFixFace.UNKNOWN).mark,
        controlStatus = (controlStatus?.let { num -> OrderControlStatus.values().find { it.value == num } } ?: OrderControlStatus.UNKNOWN).mark,
        expireFormat = albumExpireFormat ?: "",
        faceModel = (faceModelStatus?.let { num -> OrderFaceModelStatus.values().find { it.value == num } } ?: OrderFaceModelStatus.UNKNOWN).mark,
        faceYehua = (faceYeHuaStatus?.let { num -> OrderFaceYeHuaStatus.values().find { it.value == num } } ?: OrderFaceYeHuaStatus.UNKNOWN).mark,
        faceExpireFormat = faceExpireFormat ?: "",
        creator = OrderCreator(
            uid = creator?.uid ?: "",
            nickname = creator?.nickname ?: "",
            avatar = creator?.avatar ?: ""
        ),
        place = place ?: ""
    )
}
