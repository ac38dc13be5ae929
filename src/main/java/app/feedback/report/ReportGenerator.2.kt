package app.feedback.report

import app.feedback.result.ReportResult
import com.valravia.featureerrorreport.data.ReportType

/**
 * Builds one result from the requested list of report types.
 */
interface ReportGenerator {
    suspend fun generate(reportList: List<ReportType>): ReportResult
}
