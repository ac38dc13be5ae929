package us.renbenix.following_shot.model.bean

/**
 * Describe the status of photos for upload
 */
enum class UploadState {
    /**
     * Names are persisted as text and read back with valueOf, so renaming breaks stored rows.
     */
    ok, uploading, waiting, failed, photo_import_failed, photo_raw_no_found, photo_processing, photo_processed, photo_broken,
    nope, order_end, upload_time_out
}
