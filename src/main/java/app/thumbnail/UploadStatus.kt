package app.thumbnail

/**
 * Post-processing and upload state of one thumbnail, as the grid's covering layer shows it.
 */
sealed class UploadStatus {
    object Idle : UploadStatus()

    /** Filtering or uploading; [progress] is a percentage. */
    data class Processing(val progress: Int) : UploadStatus()

    object Done : UploadStatus()

    object Failed : UploadStatus()

    object Cancelled : UploadStatus()
}
