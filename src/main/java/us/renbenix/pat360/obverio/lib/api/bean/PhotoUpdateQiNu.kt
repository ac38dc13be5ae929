/*
 * Mutable Gson-mapped response with a nullable Data payload, a float server time, an integer
 * status and a message.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class PhotoUpdateQiNu {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("serverTime")
    var serverTime = 0f

    @SerializedName("status")
    var status = 0

    @SerializedName("message")
    var message: String = ""
}
