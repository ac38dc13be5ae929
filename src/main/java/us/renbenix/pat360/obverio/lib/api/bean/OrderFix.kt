/*
 * A person record for Gson with string fields that default to empty, and @Keep guards the mapped
 * names from shrinking.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OrderFix(
    @SerializedName("nickname")
    var nickname: String = "",
    @SerializedName("avatar")
    var avatar: String = "",
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("uid")
    var uid: String = "",
    @SerializedName("status")
    var status: String = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var isAdd: Boolean = false
}
