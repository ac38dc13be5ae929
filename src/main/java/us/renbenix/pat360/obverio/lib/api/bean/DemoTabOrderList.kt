package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * One page of a demo category's orders: the page number and how many pages there are.
 */
@Keep
class DemoTabOrderList(
    @SerializedName("result")
    val result: List<DemoOrderData> = emptyList(),
    @SerializedName("pageNo")
    val pageNo: Int = 1,
    @SerializedName("totalPage")
    val totalPage: Int = 0
)
