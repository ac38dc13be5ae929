/*
 * Holds one trade record parsed from JSON by Gson, mapping snake_case keys like out_trade_no onto
 * camelCase properties.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * All fields are read-only with defaults, so a missing key yields "" or 0; expireSecond and
 * totalFee are the only Int fields.
 */
data class Trade(@SerializedName("out_trade_no")
                    val outTradeNo : String = "",
                    @SerializedName("expire_second")
                    val expireSecond : Int = 0,
                    @SerializedName("create_time")
                    val createTime : String = "",
                    @SerializedName("subject")
                    val subject : String = "",
                    @SerializedName("total_fee")
                    val totalFee : Int = 0,
                    @SerializedName("currency")
                    val currency : String = "",
                    @SerializedName("body")
                    val body : String = "",
                    @SerializedName("way")
                    val way : String = "")
