package app.feedback.report

import upload4.UploadFileApi

/**
 * Injected UploadFileApi; only the log uploader in FeatureErrorReporter receives it.
 */
internal interface FileUploader : UploadFileApi
