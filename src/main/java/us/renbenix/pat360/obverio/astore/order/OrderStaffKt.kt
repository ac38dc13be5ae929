/*
 * Builds an order staff entity from an album user, copying uid, nickname, avatar and mobile, while
 * the caller supplies the order id and role.
 */
package us.renbenix.pat360.obverio.astore.order

import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole
import us.renbenix.pat360.obverio.lib.api.dto.user.AlbumUserDto

fun AlbumUserDto.toOrderStaffEntity(orderId: String, role: CMOrderStaffRole) =
    CMOrderStaffEntity(
        orderId = orderId, uid = this.uid,
        nickname = this.nickname,
        avatar = this.avatar,
        role = role,
        mobile = this.mobile
    )
