/*
 * One entry of the album info's retoucher list; Gson fills its four non-null String fields from
 * same-named keys.
 */
package us.renbenix.pat360.obverio.lib.api.dto.album

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Retoucher(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("uid")
    val uid: String
)
