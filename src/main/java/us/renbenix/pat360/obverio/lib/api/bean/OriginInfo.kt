/*
 * Mutable Gson-mapped record with float height, size, tagID and width plus three string fields.
 * The class has a no-arg constructor, so any key missing from the JSON keeps its 0f or
 * empty-string default.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class OriginInfo {
    @SerializedName("height")
    var height = 0f

    @SerializedName("size")
    var size = 0f

    @SerializedName("tagID")
    var tagID = 0f

    @SerializedName("width")
    var width = 0f

    @SerializedName("createDateTime")
    var createDateTime: String = ""

    @SerializedName("fname")
    var fname: String = ""

    @SerializedName("channel")
    var channel: String = ""
}
