/*
 * Describes an order that Room stores as a row of the orders table and Gson fills from JSON keys,
 * with the embedded creator's columns flattened into that same row. The extension functions below
 * accept a null order and fall back to fixed defaults for null fields, so a missing order counts
 * as expired and as fix-ended, while face fixing counts as off. shouldInterruptBackgroundTask
 * defers to isExpired when an order is present.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * 订单信息
 */
@Keep
@Entity(tableName = "orders")
data class CMOrder(
    @PrimaryKey @SerializedName("orderId") val orderId: String,
    @SerializedName("uid") val uid: String?,
    @SerializedName(value = "place") val place: String?,
    @SerializedName(value = "bookDate") @kotlin.Deprecated("废弃") val bookDate: String? = null,
    @SerializedName(value = "orderStat") var orderStat: Int?,
    @SerializedName(value = "status") @kotlin.Deprecated("废弃") var status: Int? = null,
    @SerializedName(value = "theme") val theme: String?,
    @SerializedName(value = "mobile") val mobile: String?,
    @ColumnInfo(name = "nickname") @SerializedName(value = "nickname") val username: String?,
    @SerializedName(value = "createtime") val createtime: Long?,
    @SerializedName(value = "note") @kotlin.Deprecated("废弃") val note: String? = null,
    @SerializedName(value = "raw") @kotlin.Deprecated("废弃") val raw: Int? = null,
    @SerializedName(value = "automaticUpload") @kotlin.Deprecated("废弃") var automaticUpload: Int? = null,
    @SerializedName(value = "type") val type: Int?,
    @ColumnInfo(name = "orderBannerUrl") @SerializedName("orderBannerUrl") var banner: String? = null,
    @SerializedName(value = "endTime") val endTime: String? = null,
    @SerializedName(value = "title") val title: String? = null,
    @SerializedName(value = "subtitle") val subtitle: String? = null,
    @SerializedName("fixFace") val fixFace: Int?,
    @SerializedName("controlStatus") val controlStatus: Int?,
    @SerializedName("expireFormat") val expireFormat: String?,
    @SerializedName("faceModel") val faceModel: String?,
    @SerializedName("faceYehua") val faceYehua: String?,
    @SerializedName("faceExpireFormat") val faceExpireFormat: String?,
    @Embedded val creator: OrderCreator?,
    @ColumnInfo(defaultValue = "true") var isPhotographer: Boolean? = null,
    @ColumnInfo(defaultValue = "false") var isRetoucher: Boolean? = null,
) : CMBaseBean() {

    // Marked @Ignore so Room gives it no column, and declared outside the constructor, so it is
    // left out of the data class's equals, hashCode, copy and toString; toggling it never changes
    // equality.
    @Ignore
    var isSelected = false

    companion object {

        const val STATE_WAITING = 0

        const val STATE_WORKING = 1

        /**
         * Same value that isExpired compares orderStat against.
         */
        const val STATE_FINISHED = 2
    }
}

/**
 * 判断订单是否已关闭
 */
fun CMOrder?.isExpired() = (this?.orderStat ?: 2) == 2

/**
 * 判断订单是否已修片结束
 */
fun CMOrder?.isFixEnd() = (this?.faceModel ?: "2") == "2"

/**
 * 判断订单是否开启修图
 */
fun CMOrder?.isFixFaceOpen() = (this?.fixFace ?: 0) == 1

/**
 * 判断订单是否需要终止后台任务
 */
fun CMOrder?.shouldInterruptBackgroundTask() = if (this != null) {
    // Returns true for orderStat 2 or null, and false for, say, 1.
    isExpired()
} else {
    // No order always stops background work.
    true
}
