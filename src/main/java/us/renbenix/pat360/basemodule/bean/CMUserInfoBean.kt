package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

@Keep
data class CMUserInfoBean(
    val userPrimaryKey: Long = 0L,
    val uid: String = "",
    val userName: String = "",
) {
    /**
     * Stored names are snake_case while properties are camelCase, e.g. userName is user_name.
     */
    companion object {
        const val TABLE_NAME = "user_info"
        const val UID = "uid"
        const val USER_NAME = "user_name"
    }
}
