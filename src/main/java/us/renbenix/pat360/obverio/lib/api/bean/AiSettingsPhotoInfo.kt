/*
 * Gson-mapped list of originInfo entries that starts as an empty list.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class AiSettingsPhotoInfo {
    @SerializedName("originInfo")
    var originInfo: ArrayList<OriginInfo> = arrayListOf()
}
