package us.renbenix.following_shot.model.bean

/**
 * Describe the processing status of the photos
 */
enum class ProcessState {
    /**
     * Names are persisted as text and read back with valueOf, so renaming breaks stored rows.
     */
    waiting,
    ok,
    processing,
    broken
}
