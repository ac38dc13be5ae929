/*
 * Describes the trade block of a payment-creation reply, which Gson reads into
 * LibPayCreateResponse.trade.
 */
package pay

import com.google.gson.annotations.SerializedName

/**
 * expireSecond and totalFee are Ints, so Gson rejects fractional JSON values for them; with all
 * defaults present, absent keys leave empty strings or 0.
 */
data class LibTrade(
    @SerializedName("body")
    val body: String = "",
    @SerializedName("create_time")
    val createTime: String = "",
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("expire_second")
    val expireSecond: Int = 0,
    @SerializedName("out_trade_no")
    val outTradeNo: String = "",
    @SerializedName("subject")
    val subject: String = "",
    @SerializedName("total_fee")
    val totalFee: Int = 0,
    @SerializedName("way")
    val way: String = ""
)
