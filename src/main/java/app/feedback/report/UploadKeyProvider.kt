/*
 * Supplies, asynchronously, the key that is passed to the log uploader.
 */
package app.feedback.report

interface UploadKeyProvider {
    suspend fun fetchUploadKey(): String
}
