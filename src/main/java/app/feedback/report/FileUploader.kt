package app.feedback.report

import upload4.UploadFileApi

/**
 * Injected UploadFileApi; only the log uploader in FeatureErrorReporter receives it.
 */
interface FileUploader : UploadFileApi {
    /** Records the uploaded log archive's key with the server. */
    suspend fun submitLogBackup(uploadKey: String)

    override suspend fun onSuccess(fileId: String) = submitLogBackup(fileId)
}
