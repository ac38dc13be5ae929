/*
 * Submits a feature error report in a fixed order: upload a photo, then a log archive, then send
 * both upload keys with the optional text, and let the generator turn the returned report types
 * into a result. A Failure is returned at the first upload that does not reach Complete, and the
 * later steps are skipped. Dependencies are injected through Koin.
 */
package app.feedback.report

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.feedback.result.ReportResult
import upload4.UploadManager
import upload4.UploadProgress

internal class FeatureErrorReporter : KoinComponent {

    private val apiService by inject<ReportApi>()
    private val keyProvider by inject<UploadKeyProvider>()
    private val fileUploader by inject<FileUploader>()
    private val reportSubmitter by inject<ReportSubmitter>()
    private val reportSaver by inject<ReportGenerator>()

    private val photoUploader by lazy { UploadManager(apiService, null) }
    private val logUploader by lazy { UploadManager(apiService, fileUploader) }


    suspend fun submitReport(photoPath: String, content: String?): ReportResult {

        val photoResult = photoUploader.upload(photoPath)
        if (photoResult.uploadProgress != UploadProgress.Complete)
            return ReportResult.Failure("Photo upload failed: ${photoResult.uploadProgress}", null)

        // The log upload key is fetched only after the photo upload has completed.
        val logResult = logUploader.upload(keyProvider.fetchUploadKey())
        if (logResult.uploadProgress != UploadProgress.Complete)
            return ReportResult.Failure("Log file upload failed: ${logResult.uploadProgress}", null)

        val reportTypes = reportSubmitter.submit(
            photoUploadKey = photoResult.uploadKey,
            logFileUploadKey = logResult.uploadKey,
            customInfo = content
        )
        return reportSaver.generate(reportTypes)
    }
}
