/*
 * Holds string fields read from the JSON keys named by SerializedName; signType and sign_type map
 * to two separate keys.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves absent keys
 * as empty strings.
 */
@Keep
data class SdkAlyRSA2(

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
)
