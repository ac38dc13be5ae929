package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * One page of points records (points detail and purchase records): the page number the server
 * answered and its records.
 */
class PayRecordData {
    @SerializedName("pageNo")
    var pageNo: Int = 0

    @SerializedName("result")
    var result: ArrayList<PayRecord> = arrayListOf()
}
