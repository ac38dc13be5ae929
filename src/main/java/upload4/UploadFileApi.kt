package upload4

/**
 * Told the file id once an upload's progress flow has completed.
 */
interface UploadFileApi {
    suspend fun onSuccess(fileId: String)
}
