/*
 * Holds the app payment fields that can fill the sdk slot of LibPayCreateResponse, each keyed by
 * its JSON name.
 */
package pay

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson starts from
 * these values; missing keys stay empty or 0.
 */
data class LibSdkWX(
    @SerializedName("appid")
    val appId: String = "",
    @SerializedName("noncestr")
    val nonceStr: String = "",
    @SerializedName("package")
    val packageName: String = "",
    @SerializedName("partnerid")
    val partnerId: String = "",
    @SerializedName("prepayid")
    val prepayId: String = "",
    @SerializedName("sign")
    val sign: String = "",
    @SerializedName("timestamp")
    val timestamp: Int = 0
)
