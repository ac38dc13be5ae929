package app.result

import app.photo2.Photo

/**
 * The outcome of importing one photo through a processor chain: every step completed, or one
 * threw and the photo was left out.
 */
sealed class ImportResult {
    abstract val name: String

    data class Success(override val name: String, val data: Photo) : ImportResult()
    data class Failure(override val name: String, val throwable: Throwable, val data: Photo) : ImportResult()
}
