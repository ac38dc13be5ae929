/*
 * Gson-mapped user record. @SerializedName binds six fields to JSON keys, and each field stays
 * empty or false when its key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class UserInfoData {

    @SerializedName("uid")
    var uid: String = ""
    @SerializedName("nickName")
    var nickName: String = ""
    @SerializedName("pic")
    var pic: String = ""
    @SerializedName("num")
    var num: String = ""
    @SerializedName("isVIP")
    var isVIP: Boolean = false
    @SerializedName("token")
    var token: String = ""

    /**
     * Lists all six fields in declaration order, putting the strings in quotes.
     */
    override fun toString(): String {
        return "UserInfoData(uid='$uid', nickName='$nickName', pic='$pic', num='$num', isVIP=$isVIP, token='$token')"
    }
}
