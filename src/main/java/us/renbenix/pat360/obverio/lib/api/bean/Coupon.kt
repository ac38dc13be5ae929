/*
 * Describes one coupon as Gson reads it, with every value kept as a string, including money,
 * discount, price and times. Each parameter defaults to an empty string, so Kotlin also generates
 * a no-argument constructor that Gson can call. Without that constructor, Gson would skip
 * constructors and leave absent fields null.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two coupons are equal only when all sixteen fields match.
 */
data class Coupon(
    @SerializedName("applicableScope")
    val applicableScope: String="",
    @SerializedName("couponId")
    val couponId: String="",
    @SerializedName("couponMoney")
    val couponMoney: String="",
    @SerializedName("couponType")
    val couponType: String="",
    @SerializedName("couponDiscount")
    val couponDiscount: String="",
    @SerializedName("couponTitle")
    val couponTitle: String="",
    @SerializedName("createTime")
    val createTime: String="",
    @SerializedName("expireTime")
    val expireTime: String="",
    @SerializedName("expireTimeFormat")
    val expireTimeFormat: String="",
    @SerializedName("goodsId")
    val goodsId: String="",
    @SerializedName("goodsName")
    val goodsName: String="",
    @SerializedName("goodsPrice")
    val goodsPrice: String="",
    @SerializedName("id")
    val id: String="",
    @SerializedName("payId")
    val payId: String="",
    @SerializedName("uid")
    val uid: String="",
    @SerializedName("useTime")
    val useTime: String=""
)
