/*
 * Maps a server result with snake_case JSON keys to camelCase fields; numbers default to 0 and
 * result to false.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CMAIXiuTuParams {

    @SerializedName("affected_rows")
    var affectedRows: Int = 0

    @SerializedName("insert_id")
    var insertId: Int = 0

    @SerializedName("result")
    var result: Boolean = false

    @SerializedName("client_id")
    var clientId: Int = 0
}
