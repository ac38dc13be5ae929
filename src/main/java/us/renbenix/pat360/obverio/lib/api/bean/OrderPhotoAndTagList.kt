/*
 * One page of tagged photos with its tag list and counters, as Gson fills it; the class has a
 * no-argument constructor, so absent keys keep their defaults.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.lib.api.entity.TagPhotoEntity

@Keep
class OrderPhotoAndTagList {

    @SerializedName("banner")
    var banner: String = ""

    @SerializedName("pv")
    var pv: Int = 0

    @SerializedName("relay")
    var relay: Int = 0

    /**
     * count arrives as text while page and limit are integers, so parse it before doing any
     * arithmetic.
     */
    @SerializedName("count")
    var count: String = ""

    @SerializedName("page")
    var page: Int = 0

    @SerializedName("limit")
    var limit: Int = 0

    /**
     * The JSON key is data but the property is list, so read the photos through list.
     */
    @SerializedName("data")
    var list: List<TagPhotoEntity> = arrayListOf()

    @SerializedName("tagList")
    var tagList : List<OrderTagEntity> = arrayListOf()

    override fun toString(): String {
        return "OrderPhotoAndTagList(banner='$banner', pv=$pv, relay=$relay, count='$count', page=$page, limit=$limit, list=$list, tagList=$tagList)"
    }

}
