/*
 * Gson target for the common fields of a server reply: status, message, msgId and an optional
 * redirect. CMTokenInterceptor reads them through the getters and branches on status.
 */
package us.renbenix.pat360.obverio.lib.api.intercptor

import com.google.gson.annotations.SerializedName

import us.renbenix.pat360.obverio.lib.api.bean.Redirect

internal class ApiResponse {

    @SerializedName("status")
    private var status: Int = 0

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("msgId")
    private var msgId: String? = null

    fun getMessage() = message

    fun getMsgId() = msgId

    @SerializedName("redirect")
    private var redirect: Redirect? = null

    fun getRedirect() = redirect

    fun getStatus(): Int {
        return status
    }
}
