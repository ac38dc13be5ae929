/*
 * Maps one goods record from JSON through Gson SerializedName keys, keeping prices and counts as
 * strings.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * Only oriPrice, price, recommend, cuts_content and checked are var, so just those can be
 * reassigned after creation.
 */
data class GoodsItem(
        @SerializedName("userChoice")
        val userChoice: String = "",
        @SerializedName("onePrice")
        val onePrice: String = "",
        @SerializedName("num")
        val num: String = "",
        @SerializedName("useSort")
        val useSort: String = "",
        @SerializedName("sort")
        val sort: String = "",
        @SerializedName("type")
        val type: String = "",
        @SerializedName("preAmount")
        val preAmount: String = "",
        @SerializedName("oriPrice")
        var oriPrice: String = "",
        @SerializedName("price")
        var price: String = "0",
        @SerializedName("intro")
        val intro: String = "",
        @SerializedName("htmlIntro")
        val htmlIntro: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("effectTime")
        val effectTime: String = "",
        @SerializedName("preRatio")
        val preRatio: String = "",
        @SerializedName("remarks")
        val remarks: String = "",
        @SerializedName("status")
        val status: String = "",
        @SerializedName("goodsType")
        val goodsType: String = "",
        @SerializedName("recommend")
        var recommend: GoodsItem?,
        @SerializedName("cuts_content")
        var cuts_content: String = "",
        @SerializedName("checked")
        var checked: Int = 0
)
