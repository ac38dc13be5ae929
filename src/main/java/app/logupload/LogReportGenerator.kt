package app.logupload

import app.feedback.report.ReportGenerator
import app.feedback.result.ReportResult
import com.google.gson.Gson
import com.valravia.featureerrorreport.data.ReportType
import us.renbenix.pat360.obverio.lib.api.CMApi

/**
 * Sends the collected report sections to the report endpoint as one JSON array.
 */
class LogReportGenerator : ReportGenerator {

    override suspend fun generate(reportTypes: List<ReportType>): ReportResult =
        runCatching { CMApi.api.clientReportInfo(Gson().toJson(reportTypes)) }.fold(
            onSuccess = {
                if (it.isSuccess) ReportResult.Success
                else ReportResult.Failure("Report submit failed: ${it.message}", null)
            },
            onFailure = { ReportResult.Failure("Report submit failed: ${it.message}", it) },
        )
}
