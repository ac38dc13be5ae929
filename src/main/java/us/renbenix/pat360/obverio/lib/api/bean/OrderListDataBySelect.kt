/*
 * One page of a paged CMOrder query as Gson fills it, with the total count, page count, page
 * number, page size and that page's orders.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import us.renbenix.pat360.basemodule.bean.CMOrder

@Keep
class OrderListDataBySelect(
    /**
     * 符合条件的信息列表总结果数
     */
    @SerializedName("totalCount")
    val totalCount: Int,
    /**
     * 总页数
     */
    @SerializedName("totalPage")
    val totalPage: Int,
    /**
     * 返回第几页内容
     */
    @SerializedName("pageNo")
    val pageNo: Int,
    /**
     * 每页多少条记录
     */
    @SerializedName("pageSize")
    val pageSize: Int,
    /**
     * 返回值列表 具体返回请看 CMOrder
     * @see us.renbenix.pat360.basemodule.bean.CMOrder
     */
    @SerializedName("result")
    val result: List<CMOrder>
) {
    /**
     * Prints every field, including the whole result list, so the output grows with the page size.
     */
    override fun toString(): String {
        return "OrderListDataBySelect(totalCount='$totalCount', totalPage=$totalPage, pageNo=$pageNo, pageSize=$pageSize, result=$result)"
    }

}
