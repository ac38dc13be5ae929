/*
 * Gson maps the JSON keys id, week, name and mobile onto these four string properties.
 */
package us.renbenix.pat360.basemodule.bean

import com.google.gson.annotations.SerializedName

class CMDutyPerson(
        @SerializedName("id") val id: String,
        @SerializedName("week") val week: String,
        @SerializedName("name") val name: String,
        @SerializedName("mobile") val mobile: String) {
    override fun toString(): String {
        return "CMVipData(id=$id,week=$week, name=$name, mobile=$mobile)"
    }
}
