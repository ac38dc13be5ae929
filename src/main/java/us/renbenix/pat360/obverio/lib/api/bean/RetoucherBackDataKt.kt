@file:JvmName("RetoucherBackDataKt")

package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.OrderCreator

// Builds an order from a retoucher list item; fields the item does not carry are left empty or at their defaults.
@Keep
fun RetoucherBackData.toCMOrder(): CMOrder {
    // title fills both orderName and title. orderType is always 0, while the item's type goes to
    // techType. faceExpireTime, startTime, phone, expireSecond, expireTime and faceExpireSecond
    // are not carried over.
    return CMOrder(
        orderNo = orderId,
        customerId = "",
        country = place,
        style = "",
        orderStatus = orderStatus,
        status = status,
        orderName = title,
        mobile = mobile,
        remark = "",
        orderTime = createtime,
        note = note,
        orderType = 0,
        techType = type,
        banner = banner,
        endTime = endTime,
        title = title,
        fixedFace = fixFace,
        controlStatus = controlStatus,
        expireFormat = expireFormat,
        faceModel = faceModel,
        faceFile = "",
        faceExpireFormat = faceExpireFormat,
        customer = OrderCreator(
            id = "", nickname = nickname, avatar = avatar)
    )
}
