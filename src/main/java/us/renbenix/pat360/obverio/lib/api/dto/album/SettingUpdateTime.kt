/*
 * Holds layout type, language and sort type as nullable integers read by Gson, so callers must
 * handle null.
 */
package us.renbenix.pat360.obverio.lib.api.dto.album

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SettingUpdateTime(
    @SerializedName("layoutType")
    val layoutType: Int?,
    @SerializedName("language")
    val language: Int?,
    @SerializedName("sortType")
    val sortType: Int?
)
