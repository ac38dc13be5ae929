/*
 * Gson-mapped holder for share text, logo, banner, end time, subtitle and place, with every field
 * starting as an empty string.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ShareInfo {
    @SerializedName("shareTitle")
    var shareTitle: String = ""
    @SerializedName("shareInfo")
    var shareInfo: String = ""
    @SerializedName("shareLogo")
    var shareLogo: String = ""
    @SerializedName("bannerUrl")
    var bannerUrl: String = ""
    @SerializedName("endTime")
    var endTime: String = ""
    @SerializedName("subtitle")
    var subtitle: String = ""
    @SerializedName("place")
    var place: String = ""
}
