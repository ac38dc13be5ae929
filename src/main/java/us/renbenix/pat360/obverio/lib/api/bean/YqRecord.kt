/*
 * Gson-mapped record of one referral entry with a points count, an inviteUid, profile and contact
 * strings, and a goods name. Every field is mutable and defaults to 0 or an empty string.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * 功能	    老带新记录
 */
class YqRecord {
    @SerializedName("points")
    var points: Int = 0

    @SerializedName("inviteUid")
    var inviteUid: String = ""

    @SerializedName("nickname")
    var nickname: String = ""

    @SerializedName("mobile")
    var mobile: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    /**
     * Both times stay raw strings; nothing here parses them.
     */
    @SerializedName("registerTime")
    var registerTime: String = ""

    @SerializedName("payTime")
    var payTime: String = ""

    @SerializedName("goodsName")
    var goodsName: String = ""
}
