/*
 * Models a pay-create response whose sdk payload type is chosen by the caller, with a nested Trade
 * and a derived finish flag.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * sdk has no default and is a var, so callers must supply it and can replace it.
 */
@Keep
data class V2PayCreateResp<SDK : Any?>(
    @SerializedName("payId") val payId: String = "",
    @SerializedName("id") val orderId: String = "",
    @SerializedName("payMoney") val payMoney: String = "",
    @SerializedName("payResult") val payResult: String = "",
    @SerializedName("receipt_info") val receiptInfo: List<Any?> = emptyList(),
    @SerializedName("sdk") var sdk: SDK,
    @SerializedName("trade") val trade: Trade = Trade()
) {
    /**
     * True only for the exact, case-sensitive "finish"; the empty default gives false.
     */
    val isPayFinish: Boolean
        get() = payResult == "finish"
}
