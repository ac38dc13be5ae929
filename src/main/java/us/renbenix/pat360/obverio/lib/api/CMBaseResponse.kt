/*
 * Gson-mapped response envelope whose payload field is named datas; @Keep keeps it from being
 * stripped or renamed.
 */
package us.renbenix.pat360.obverio.lib.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CMBaseResponse<T>(
    @SerializedName("status") var status: Int,
    @SerializedName("code") var code: Int,
    @SerializedName("message") var message: String,
    @SerializedName("serverTime") var serverTime: String,
    @SerializedName("data") var datas: T
) {

    val isSuccess: Boolean
        get() {
            // Either field equal to 200 counts, so status 500 with code 200 is still a success.
            return status == 200 || code == 200
        }


    override fun toString(): String {
        // code is left out of this text.
        return "CMBaseResponse(status=$status, message='$message', datas=$datas, serverTime=$serverTime)"
    }
}
