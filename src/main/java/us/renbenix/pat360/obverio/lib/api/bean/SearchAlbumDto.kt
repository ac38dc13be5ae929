/*
 * Holds one album entry from a search response, read by Gson; each field matches its JSON key by
 * its own name except createTime, which is read from "createtime".
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchAlbumDto(
    val orderId: String,
    val uid: String,
    val title: String,
    val subtitle: String,
    val type: Int,
    val endTime: String,
    val place: String,
    @SerializedName(value = "createtime")
    val createTime: Long,
    val faceExpireTime: String,
    val fixFace: Int,
    val faceModel: String,
    val faceYehuaModel: String,
    val status: Int,
    val controlStatus: Int,
    val user: SearchAlbumResultUserDto?,
    val isCreator: Int,
    val expireFormat: String,
    val faceExpireFormat: String,
    val bannerUrl: String,
    val count: Int
)
