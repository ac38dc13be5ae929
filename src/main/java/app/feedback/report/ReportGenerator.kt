/*
 * Turns the report types from a submission into a ReportResult.
 */
package app.feedback.report

import com.valravia.featureerrorreport.data.ReportType
import app.feedback.result.ReportResult

interface ReportGenerator {
    suspend fun generate(reportTypes: List<ReportType>): ReportResult
}
