/*
 * Immutable order view model produced by build, which replaces null fields (except orderId and
 * creator) with an empty string, zero or false, so the rest of the object does not need null
 * checks. The flags are derived from those stored values. controlUrl and the two 0/1 flags are
 * fixed when the object is created, while the Boolean getters are recomputed on each read.
 */
package us.renbenix.pat360.obverio.redux.bo

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.OrderCreator
import us.renbenix.pat360.obverio.redux.CMStore

data class CMOrderBo (
    val title               : String,
    val banner              : String,
    val orderId             : String,
    val uid                 : String,
    val createTime          : Long,
    val orderStat           : Int,//订单状态 ,2:订单确认 ,5:订单完成,其余情况被收敛为1:订单建立
    val expireFormat        : String,//相片有效期时间戳
    val faceExpireFormat    : String,
    val controlStatus       : Int,//用户可以修改的修图选项。0相册，1原图，2原图加密，4黑白，这四个将作为修图服务中「相册选项」中所列的唯一选项
    val type                : Int,// 2 陪同 , 3 旅拍 , 4 证件照 , 5 毕业照 , 6 团体照, 9 收费变脸 ,10 证件照约拍
    val subtitle            : String,// 订单种类
    val endTime             : String,// 拍摄时间
    val place               : String,// 拍摄地址
    val userName            : String,// 联系人
    val mobile              : String,//手机号
    val fixFace             : Int,  // 1 美颜开 , 其他值美颜关
    val faceModel           : String, //模型状态 ，值取1/2 ，其他值视为0。0是模型被关闭无法使用，1是模型被开启并且自动使用，2是模型被开启但是需要用户手动触发
    val faceYeHua           : String, //模型强度，目前设计为1,2,3,4,5这五个值
    val creator             : OrderCreator?,
    val isPhotographer      : Boolean,
    val isRetoucher         : Boolean
){
    /**
     * Set to 1 only for controlStatus 2 or 4, and used as the isPwd query value in controlUrl.
     */
    private val pwdFlag = when(controlStatus) {
        2, 4 -> 1
        else -> 0
    }

    //订单确认  orderStat 2
    val isStatusTwo : Boolean get() {
        return orderStat == 2
    }

    //订单确认  orderStat 2
    val isStatusConfirmed : Boolean get() {
        return orderStat == 2
    }

    /**
     * Computed once in the constructor, not on each read: controlStatus 0 gives null, 1 gives a
     * link with isPwd=0, and 4 gives one with isPwd=1, with orderId in the query.
     */
    val controlUrl : String? = if(hasControlStatus){
        "https://www.photo-service.example/photo-control-h5?orderId=${orderId}&isPwd=$pwdFlag"
    }else null

    //模型状态需要手动开启
    val isFaceModelTwo : Boolean get() {
        // Compares the raw string, so the empty faceModel that build supplies for null, or any
        // value other than "2", reads as false.
        return faceModel == "2"
    }

    //原图加密(2)或黑白(4)时为1
    val controlFlag = when(controlStatus) {
        2, 4 -> 1
        else -> 0
    }

    val isFixFace : Boolean get() {
        return fixFace == 1
    }

    val hasControlStatus : Boolean get() {
        return controlStatus != 0
    }

    companion object {
        fun build(order : CMOrder) : CMOrderBo {
            // Null numbers become 0 and null Booleans become false, so a missing orderStat stores
            // 0 and fails both status checks, and a missing fixFace makes isFixFace false.
            return CMOrderBo(
                title = order.title ?: "",
                banner = order.banner ?: "",
                orderId = order.orderId,
                uid = order.uid ?: "",
                createTime = order.createtime ?: 0L,
                orderStat = order.orderStat ?: 0,
                expireFormat = order.expireFormat ?: "",
                faceExpireFormat = order.faceExpireFormat ?: "",
                controlStatus = order.controlStatus ?: 0,
                type = order.type ?: 0,
                subtitle = order.subtitle ?: "",
                endTime = order.endTime ?: "",
                place = order.place ?: "",
                userName = order.username ?: "",
                mobile = order.mobile ?: "",
                fixFace = order.fixFace ?: 0,
                faceModel =  order.faceModel ?: "",
                faceYeHua =  order.faceYehua ?: "",
                creator = order.creator,
                isPhotographer = order.isPhotographer ?: false,
                isRetoucher = order.isRetoucher ?: false,
            )
        }
    }
}
