/*
 * Holds a user's token, avatar and nickname, and @Keep protects the class from code shrinking.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import androidx.annotation.Keep

@Keep
data class UserInfoDto(
    val token: String,
    val avatar: String,
    val nickName: String
)
