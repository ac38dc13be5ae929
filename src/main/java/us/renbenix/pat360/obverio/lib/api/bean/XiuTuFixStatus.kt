/*
 * Gson-mapped reply with status, etag and fixEtag strings, each left empty when its key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class XiuTuFixStatus {

    @SerializedName("status")
    var status: String = ""
    @SerializedName("etag")
    var etag: String = ""
    @SerializedName("fixEtag")
    var fixEtag: String = ""
}
