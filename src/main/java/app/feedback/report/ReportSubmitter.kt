/*
 * Sends the photo and log upload keys, plus optional custom text, and returns report types.
 */
package app.feedback.report

import com.valravia.featureerrorreport.data.ReportType

/**
 * 提交报告
 */
interface ReportSubmitter {
    suspend fun submit(
        photoUploadKey: String,
        logFileUploadKey: String,
        customInfo: String?
    ): List<ReportType>
}
