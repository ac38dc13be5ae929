/*
 * Holds one account's profile and session data as a mutable data class, with defaults only for
 * pic, num and faceNum.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

@Keep
data class CMUser(
        var uid: String,
        var mobile: String,
        var nickName: String,
        var pic: String = "",
        var num: String = "0",
        var isVIP: Boolean,
        var token: String,
        var pwd: String,
        var loginType: Int, //验证码：0 密码：1
        var isPwd: Boolean,
        var fixFace: Int,
        var fixFaceExpireTime: String,
        var faceNum: String = "0",
        var amount: String,
        var points: Long,
        var freeOrderCount: Int
) {
    /**
     * Named values for loginType, so code login compares to 0 and password login to 1.
     */
    companion object {
        const val LOGIN_TYPE_CODE = 0
        const val LOGIN_TYPE_PWD = 1
    }
}
