/*
 * Pairs the chart data list read from infoList with a non-null tips object.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

class CMInfoList(
                     @SerializedName("infoList")
                     val result:List<CMOrderChartData> = emptyList(),
                      @SerializedName("tips")
                      val tips: CMOrderTips)
