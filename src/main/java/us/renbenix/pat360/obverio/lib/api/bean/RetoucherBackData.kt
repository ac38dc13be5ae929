/*
 * Holds one retoucher list item with order, customer and expiry details; toCMOrder copies most
 * fields into a CMOrder but ignores phone, startTime and the numeric expiry values.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
data class RetoucherBackData(
    val status:Int,
    val fixFace:Int,
    val endTime:String,
    val faceModel:String,
    val faceExpireTime:Int,
    val createtime:Long,
    val orderId:String,
    val mobile: String,
    val nickname: String,
    val place: String,
    val note: String,
    val title: String,
    val type: Int,
    val startTime:Long,
    val orderStatus:Int,
    val phone: String,
    val avatar: String,
    val controlStatus:Int,
    val banner:String,
    val faceExpireFormat:String,
    val faceExpireSecond:Double,
    val expireFormat:String,
    val expireSecond:Double,
    val expireTime:Double,
)
