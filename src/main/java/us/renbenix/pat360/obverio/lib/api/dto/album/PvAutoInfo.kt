/*
 * Carries optional hour, number and total integers that Gson reads from same-named JSON keys.
 */
package us.renbenix.pat360.obverio.lib.api.dto.album

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PvAutoInfo(
    @SerializedName("hour")
    val hour: Int?,
    @SerializedName("number")
    val number: Int?,
    @SerializedName("total")
    val total: Int?
)
