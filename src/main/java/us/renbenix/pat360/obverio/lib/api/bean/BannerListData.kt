/*
 * Gson-mapped wrapper for the banners under the JSON key list.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import us.renbenix.pat360.basemodule.bean.CMBanner

@Keep
class BannerListData(
    @SerializedName("list")
    val list: List<CMBanner>
) {
    /**
     * The list is printed through each CMBanner's own toString.
     */
    override fun toString(): String {
        return "BannerListData(list=$list)"
    }
}
