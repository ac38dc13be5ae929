/*
 * Generic envelope for server replies parsed with Gson. The JSON field "data" maps to datas, and
 * @Keep stops shrinking from removing or renaming the class.
 */
package com.valravia.utilnetwork

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 通用数据返回
 */
@Keep
class LibBaseResponse<T>(
    @SerializedName("status")
    var status: Int,
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("serverTime")
    var serverTime: String,
    @SerializedName("data")
    var datas: T?
) {

    /**
     * Counts as success when either field is 200. For example, status 500 with code 200 still
     * gives true.
     */
    val isSuccess: Boolean
        get() = status == 200 || code == 200

    override fun toString(): String {
        // The code field is not included in this text.
        return "LibBaseResponse(status=$status, message='$message', datas=$datas, serverTime=$serverTime)"
    }
}
