/*
 * Gson maps the JSON keys title, free and pay onto these fields, which stay empty strings when a
 * key is missing.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CMOrderChartData{
    /**标题*/
    @SerializedName("title")
    var title = ""

    /**免费*/
    @SerializedName("free")
    var free = ""

    /**付费*/
    @SerializedName("pay")
    var pay = ""
}
