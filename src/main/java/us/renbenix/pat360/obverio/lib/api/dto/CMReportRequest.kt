/*
 * Packs a list of CMReportType into one Gson JSON string, reportJson; default Gson drops null
 * fields, so a CMReportKV's private t appears only after asImg.
 */
package us.renbenix.pat360.obverio.lib.api.dto

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class CMReportRequest(
    val reportJson: String
) {
    companion object {
        fun from(reportList: List<CMReportType>) = CMReportRequest(
            Gson().toJson(reportList)
        )
    }
}
