/*
 * Gson maps the JSON array stored under data onto list.
 */
package us.renbenix.pat360.basemodule.bean

import com.google.gson.annotations.SerializedName

class CMVipData(@SerializedName("data") val list: List<CMVip>) {
    override fun toString(): String {
        return "CMVipData(list=$list)"
    }
}
