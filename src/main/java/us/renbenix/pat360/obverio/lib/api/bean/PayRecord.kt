/*
 * One points payment record from JSON, holding points, a status code, a title and date text.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class PayRecord {
    @SerializedName("points")
    var points = 0
    @SerializedName("status")
    var status = 0
    @SerializedName("title")
    var title = ""
    @SerializedName("date")
    var date = ""
}
