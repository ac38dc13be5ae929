/*
 * Holds one order's details, all nullable so any can be absent; every field is a String except
 * creator, and no Gson names are set.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class OrderDataEntity(
    val orderId: String?,
    val title: String?,
    val bannerUrl: String?,
    val createTime: String?,
    val orderStatus: String?,
    val albumExpireFormat: String?,
    val faceExpireFormat: String?,
    val controlStatus: String?,
    val type: String?,
    val fixFace: String?,
    val faceModelStatus: String?,
    val faceYeHuaStatus: String?,
    val creator: Creator?,
    val endTime: String?,
    val subtitle: String?,
    val place: String?
)
