/*
 * Converts order data in two directions. buildOrder combines an album detail response with
 * edit-permission data into a CMOrder. toOrderBo flattens a possibly null CMOrder into a
 * CMOrderBo. Along the way, missing strings become empty, numbers become zero and flags become
 * false. The creator field is the one value that is passed through as it is.
 */
package us.renbenix.pat360.obverio.astore.order

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.OrderCreator
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.lib.api.dto.album.CMAlbumDetailResponse
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo

/**
 * A null receiver still yields a full CMOrderBo made of default values. The creator field is
 * copied as is, so it stays null when the source or its creator is null.
 */
fun CMOrder?.toOrderBo(): CMOrderBo {
    return CMOrderBo(
        title = this?.theme ?: "",
        banner = this?.banner ?: "",
        orderId = this?.orderId ?: "",
        uid = this?.uid ?: "",
        createTime = this?.createtime ?: 0L,
        orderStat = this?.orderStat ?: 0,
        expireFormat = this?.expireFormat ?: "",
        faceExpireFormat = this?.faceExpireFormat?: "",
        controlStatus = this?.controlStatus?:0,
        type = this?.type?: 0,
        subtitle = this?.subtitle?: "",
        endTime = this?.endTime?: "",
        place = this?.place ?: "",
        userName = this?.username ?: "",
        mobile = this?.mobile ?: "",
        fixFace = this?.fixFace ?: 0,
        faceModel = this?.faceModel ?: "",
        faceYeHua = this?.faceYehua ?: "",
        creator = this?.creator ?: null,
        isPhotographer = this?.isPhotographer?:false,
        isRetoucher = this?.isRetoucher ?: false,
    )
}


fun buildOrder(
    orderId: String,
    netOrderData: CMAlbumDetailResponse?,
    editPermissionData: ThumbPhotoEditPermissionData?,
): CMOrder? {

    // The order is built only when both the order details and the permissions are present. If
    // either is missing, the result is null rather than a partly filled order.
    return if (netOrderData == null || editPermissionData == null) null
    else {
        // theme and title are both filled from the same response title. expireFormat and
        // faceExpireFormat are left null here, so toOrderBo later turns them into empty strings.
        // creator gets an OrderCreator with empty fields, so a mapped order never has a null
        // creator.
        CMOrder(
            orderId = orderId,
            uid = netOrderData.uid ?: "",
            place = netOrderData.place ?: "",
            orderStat = netOrderData.status ?: 0,
            theme = netOrderData.title ?: "",
            mobile = netOrderData.mobile ?: "",
            username = netOrderData.nickname ?: "",
            createtime = netOrderData.createtime ?: 0L,
            type = netOrderData.type ?: 0,
            endTime = netOrderData.endTime,
            title = netOrderData.title ?: "",
            subtitle = netOrderData.subtitle,
            fixFace = netOrderData.fixFace ?: 0,
            controlStatus = netOrderData.controlStatus ?: 0,
            expireFormat = null,
            faceExpireFormat = null,
            faceModel = netOrderData.faceModel.toString(),
            faceYehua = netOrderData.faceYehua.toString(),
            creator = OrderCreator(
                uid = "",
                nickname = "",
                avatar = ""
            ),
            isPhotographer = editPermissionData.isPhotographer(),
            isRetoucher = editPermissionData.isRetoucher(),
        )
    }

}
