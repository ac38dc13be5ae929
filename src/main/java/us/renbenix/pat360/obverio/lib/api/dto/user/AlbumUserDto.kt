package us.renbenix.pat360.obverio.lib.api.dto.user

import androidx.annotation.Keep

/**
 * uid	    用户id
 * nickname	昵称
 * avatar	头像
 * mobile	手机号
 */
@Keep
data class AlbumUserDto(
    val uid: String,
    val nickname: String? = null,
    val avatar: String? = null,
    val mobile: String? = null
)
