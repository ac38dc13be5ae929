/*
 * Holds one record that Gson fills by reflection, binding each property to the JSON key named in
 * its SerializedName. Values such as size, height and width are kept as strings.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class Data{
    /**
     * tagId is the only Int field. The class has a no-argument constructor, so an absent key
     * leaves it at 0 and leaves each string at "".
     */
    @SerializedName("tagId")
    var tagId: Int = 0

    @SerializedName("banner")
    var banner: String =""

    @SerializedName("cartType")
    var cartType: String ="" //type

    @SerializedName("createDateTime")
    var createDateTime: String ="" //time

    @SerializedName("createTime")
    var createTime: String =""

    @SerializedName("etag")
    var etag: String =""

    @SerializedName("ext")
    var ext: String =""

    @SerializedName("orderId")
    var orderId: String = ""

    @SerializedName("size")
    var size: String =""

    @SerializedName("uid")
    var uid: String =""

    @SerializedName("channel")
    var channel: String =""

    @SerializedName("fname")
    var fname: String =""

    @SerializedName("height")
    var height: String =""

    @SerializedName("width")
    var width: String =""
}
