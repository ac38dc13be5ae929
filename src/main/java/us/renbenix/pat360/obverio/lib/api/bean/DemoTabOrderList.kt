package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * One page of a demo category's orders.
 */
@Keep
class DemoTabOrderList(
    @SerializedName("result")
    val result: List<DemoOrderData> = emptyList()
)
