package upload4

/**
 * Fetches the upload auth for a file, named by its upload name (eTag).
 */
interface UploadApi {
    suspend fun fetchUploadAuth(eTag: String): UploadAuth
}
