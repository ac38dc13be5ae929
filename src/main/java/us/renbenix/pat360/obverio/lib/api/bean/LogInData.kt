/*
 * Gson-mapped account record filled from a login response, where each serialized name picks the
 * JSON key. @Keep keeps shrinking tools from stripping or renaming the class. toString prints most
 * fields on one line.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class LogInData{

    @SerializedName("uid")
    var uid: String = ""
    /**
     * The JSON key nickName lands in the lower-case property nickname.
     */
    @SerializedName("nickName")
    var nickname: String = ""
    @SerializedName("pic")
    var pic: String = ""
    @SerializedName("num")
    var num: String = ""
    @SerializedName("isVIP")
    var isVIP: Boolean = false
    @SerializedName("token")
    var token: String = ""
    @SerializedName("isPwd")
    var isPwd: Boolean = true
    @SerializedName("setMeal")
    var setMeal = MealData()
    /**
     * faceNum is a string defaulting to "0", while fixFace next to it is an integer.
     */
    @SerializedName("faceNum")
    var faceNum = "0"
    @SerializedName("fixFace")
    var fixFace = 0
    @SerializedName("freeOrderCount")
    var freeOrderCount = 0
    @SerializedName("points")
    var points = 0L
    @SerializedName("fixFaceExpireTime")
    var fixFaceExpireTime = ""
    @SerializedName("amount")
    var amount = ""

    var isNewUser = false

    var aiFilterExpireSecond: Long = 0L

    /**
     * Leaves out setMeal, isNewUser and aiFilterExpireSecond.
     */
    override fun toString(): String {
        return "LogInData(uid='$uid', nickname='$nickname', pic='$pic', num='$num', " +
                "isVIP=$isVIP, token='$token', isPwd=$isPwd, " +
                "faceNum=$faceNum, " +
                "fixFace=$fixFace, " +
                "fixFaceExpireTime=$fixFaceExpireTime " +
				"amount=$amount, " +
                "fixFaceExpireTimepoints=$points, " +
                "freeOrderCount=$freeOrderCount) "
    }
}
