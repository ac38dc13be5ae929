package app.milevo.steps

import app.photo2.Photo

/**
 * A photo whose tokenTime holds the stored photo id once it is inserted.
 */
interface TokenTimeProvider : Photo {
    val tokenTime: Long?
}
