/*
 * Gson-mapped response holding a nullable list of goods items and a plan string.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

data class GoodsList(
        @SerializedName("data")
        val data: List<GoodsItem>?,
        @SerializedName("plan")
        val plan: String = ""
)
