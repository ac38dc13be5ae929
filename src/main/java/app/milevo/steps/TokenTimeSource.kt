package app.milevo.steps

import app.photo2.Photo

/**
 * A photo with the capture time ManualImportMarkStep checks.
 */
interface TokenTimeSource : Photo {
    val captureTime: Long?
}
