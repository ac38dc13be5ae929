/*
 * One page of orders from JSON: the total count as a string, the page number, the page size and
 * the orders on that page.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

import us.renbenix.pat360.basemodule.bean.CMOrder

/**
 * 订单列表类

 */
class OrderListData(@field:SerializedName("count")
                    val count: String, @field:SerializedName("page")
                    val page: Int, @field:SerializedName("limit")
                    val limit: Int, @field:SerializedName("list")
                    val list: List<CMOrder>) {

    /**
     * Shows every field for logging; the list prints through each order's own toString.
     */
    override fun toString(): String {
        return "OrderListData{" +
                "count='" + count + '\'' +
                ", page=" + page +
                ", limit=" + limit +
                ", list=" + list +
                '}'
    }
}
