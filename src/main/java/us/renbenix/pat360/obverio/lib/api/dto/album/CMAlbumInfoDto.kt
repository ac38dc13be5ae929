/*
 * Holds an album's info as Gson reads it from JSON, with each property bound to its
 * @SerializedName key, such as createtime to createTime.
 */
package us.renbenix.pat360.obverio.lib.api.dto.album

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CMAlbumInfoDto(
    @SerializedName("controlStatus")
    val controlStatus: Int,
    @SerializedName("createtime")
    val createTime: Long,
    @SerializedName("faceYehua")
    val faceYeHua: String,
    @SerializedName("fixFace")
    val fixFace: String,
    @SerializedName("orderId")
    val orderId: String = "",
    @SerializedName("retoucher")
    val retoucher: List<Retoucher>?,
    @SerializedName("status")
    val status: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String
)
