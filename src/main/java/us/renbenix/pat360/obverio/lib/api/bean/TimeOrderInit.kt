/*
 * Holds an order's initial time details from a Gson-parsed response; the class has a no-argument
 * constructor, so each initializer runs first and a field keeps its default when its key is
 * absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TimeOrderInit {
    /**
     * Stays 0 when the response omits expireTime.
     */
    @SerializedName(value = "expireTime")
    var expireTime: Long = 0
    @SerializedName(value = "id")
    var id: String = ""
    @SerializedName(value = "uid")
    var uid: String = ""
    @SerializedName(value = "gid")
    var gid: String = ""
    @SerializedName(value = "type")
    var type: String = ""
    @SerializedName(value = "remainNum")
    var remainNum: String = ""
    /**
     * Stays "month" when remainType is missing, unlike the other strings, which fall back to
     * empty.
     */
    @SerializedName(value = "remainType")
    var remainType: String = "month"
    @SerializedName(value = "status")
    var status: String = ""
    @SerializedName(value = "infoFormat")
    var infoFormat: String = ""
}
