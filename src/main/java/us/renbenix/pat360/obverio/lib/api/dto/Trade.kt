/*
 * Describes a trade read by Gson from JSON, mapping snake_case keys such as out_trade_no to
 * camel-case properties.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent strings stay empty and absent totalFee or expireSecond
 * stay zero.
 */
@Keep
data class Trade(
    @SerializedName("body") val body: String = "",
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("currency") val currency: String = "",
    @SerializedName("expire_second") val expireSecond: Int = 0,
    @SerializedName("out_trade_no") val outTradeNo: String = "",
    @SerializedName("subject") val subject: String = "",
    @SerializedName("total_fee") val totalFee: Int = 0,
    @SerializedName("way") val way: String = ""
)
