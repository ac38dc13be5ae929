/*
 * Wraps the JSON "list" array of OrderFix entries for Gson, and toString prints the list.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
class OrderFixList(
    @SerializedName("list")
    val list: ArrayList<OrderFix>
) {
    override fun toString(): String {
        return "BannerListData(list=$list)"
    }
}
