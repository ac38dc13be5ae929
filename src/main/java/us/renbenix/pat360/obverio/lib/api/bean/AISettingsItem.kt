/*
 * Gson-mapped settings item with an id, a name and an integer drawablePhoto; the integers default
 * to 0.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class AISettingsItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("drawablePhoto")
    var drawablePhoto: Int = 0

}
