package pay

import com.google.gson.annotations.SerializedName

/**
 * The signType and sign_type keys map separately; every parameter has a default, so absent keys
 * stay empty.
 */
data class LibSdkAlyRSA2(
    @SerializedName("order_info")
    val orderInfo: String = "",
    @SerializedName("qr_url")
    val qrUrl: String = "",
    @SerializedName("sign")
    val sign: String = "",
    @SerializedName("signSrc")
    val signSrc: String = "",
    @SerializedName("signType")
    val signType: String = "",
    @SerializedName("sign_type")
    val sign_type: String = "",
    @SerializedName("wakeup")
    val wakeup: String = ""
) {
    // The sign type under the older sign_type key, which the joined order string quotes.
    val legacySignType: String get() = sign_type
}
