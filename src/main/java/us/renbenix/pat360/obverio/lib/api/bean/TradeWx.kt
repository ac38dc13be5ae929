package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * 功能	    支付相关
 */

data class TradeWx(@SerializedName("out_trade_no") val outTradeNo: String = "",
                   @SerializedName("expire_second") val expireSecond: Int = 0,
                   @SerializedName("create_time") val createTime: String = "",
                   @SerializedName("subject") val subject: String = "",
                   @SerializedName("total_fee") val totalFee: Int = 0,
                   @SerializedName("currency") val currency: String = "",
                   @SerializedName("body") val body: String = "",
                   @SerializedName("way") val way: String = "")
