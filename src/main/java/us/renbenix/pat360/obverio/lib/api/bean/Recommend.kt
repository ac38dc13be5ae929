/*
 * Holds one recommended item parsed from JSON by Gson, each property bound to the key in its
 * SerializedName annotation; numeric-looking values such as price, num and preRatio stay Strings
 * and must be parsed before arithmetic.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep them; only price defaults to "0" instead of empty.
 */
data class Recommend(
        @SerializedName("id")
        val id : String = "",
        @SerializedName("goodsType")
        val goodsType : String = "",
        @SerializedName("name")
        val name : String = "",
        @SerializedName("intro")
        val intro : String = "",
        @SerializedName("type")
        val type : String = "",
        @SerializedName("remarks")
        val remarks : String = "",
        @SerializedName("useSort")
        val useSort : String = "",
        @SerializedName("num")
        val num : String = "",
        @SerializedName("preRatio")
        val preRatio : String = "",
        @SerializedName("preAmount")
        val preAmount : String = "",
        @SerializedName("effectTime")
        val effectTime : String = "",
        @SerializedName("price")
        var price : String = "0",
        @SerializedName("onePrice")
        val onePrice : String = "",
        @SerializedName("status")
        val status : String = "",
        @SerializedName("sort")
        var sort : String = "",
        @SerializedName("oriPrice")
        var oriPrice: String = "",

        @SerializedName("htmlIntro")
        var htmlIntro: String = "",

        @SerializedName("display")
        var display: String = "",

        @SerializedName("cuts_content")
        var cuts_content: String = ""
)
