package count

/**
 * Photo counts of one order grouped by upload state (CMStatePhotoCountGroupByUpload): every photo, those still to upload
 * (uploading, waiting or failed), those uploaded and those that need no upload.
 */
class UploadCount(
    val allCount: Int,
    val uploadingCount: Int,
    val doneCount: Int,
    val nopeCount: Int,
) {
    override fun toString(): String =
        "UploadCount(allCount=$allCount, uploadingCount=$uploadingCount, doneCount=$doneCount, nopeCount=$nopeCount)"
}
