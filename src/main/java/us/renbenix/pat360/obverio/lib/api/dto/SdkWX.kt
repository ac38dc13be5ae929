/*
 * Holds payment parameters read by Gson from a JSON object, mapping each lowercase key such as
 * prepayid to a camel-case property.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and absent keys stay
 * empty or zero.
 */
@Keep
data class SdkWX(
    @SerializedName("appid") val appId: String = "",
    @SerializedName("noncestr") val nonceStr: String = "",
    @SerializedName("package") val packageName: String = "",
    @SerializedName("partnerid") val partnerId: String = "",
    @SerializedName("prepayid") val prepayId: String = "",
    @SerializedName("sign") val sign: String = "",
    @SerializedName("timestamp") val timestamp: Int = 0
)
