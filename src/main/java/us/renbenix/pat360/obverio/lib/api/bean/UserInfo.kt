/*
 * Holds a user's id, uid, nickname and avatar as parsed by Gson; each field stays an empty string
 * when its key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UserInfo {
    @SerializedName(value = "id")
    var id: String = ""
    @SerializedName(value = "uid")
    var uid: String = ""
    @SerializedName(value = "nickname")
    var nickname: String = ""
    @SerializedName(value = "avatar")
    var avatar: String = ""
}
