/*
 * Holds the reply to a payment-creation request, which Gson fills from JSON, with the
 * provider-specific sdk payload typed by the caller.
 */
package pay

import com.google.gson.annotations.SerializedName

/**
 * SDK is chosen per call, for example LibSdkWX or LibSdkAlyRSA2; sdk is nullable and var, so it
 * may be absent or set later.
 */
data class LibPayCreateResponse<SDK>(
    @SerializedName("payId")
    val payId: String,
    @SerializedName("id")
    val orderId: String,
    @SerializedName("payMoney")
    val payMoney: String,
    @SerializedName("payResult")
    val payResult: String,
    @SerializedName("receipt_info")
    val receiptInfo: List<Any>,
    @SerializedName("sdk")
    var sdk: SDK?,
    @SerializedName("trade")
    val trade: LibTrade
)
