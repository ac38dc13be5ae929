package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

/**
 * One page of invitation (老带新) records: the page number the server answered and its records.
 */
class YqRecordData {
    @SerializedName("pageNo")
    var pageNo: Int = 0

    @SerializedName("result")
    var result: ArrayList<YqRecord> = arrayListOf()
}
