/*
 * Holds one file's metadata and derives two values from it. The handle is a hash of name,
 * compressed size and creation time. The type code depends on whether the name counts as a photo,
 * a video or neither.
 */
package app.ftp

import app.util.FileTimeUtils
import java.util.Objects

class FtpObject(
    val compressedSize: Int,
    val name: String,
    val tempPath: String,
    val dateCreated: Long,
    val dateModified: Long) {

    /**
     * Hash of name, compressed size and creation time, so equal values for all three give equal
     * handles; this is not guaranteed unique.
     */
    val objectHandle = Objects.hash(name, compressedSize, dateCreated)
    private val storageId = -1

    private val isPhoto: Boolean = FileTimeUtils.isPhotoFile(name)
    private val isVideo: Boolean = FileTimeUtils.isVideoFile(name)

    /**
     * Photo is checked before video, so a name matching both gets the photo code.
     */
    val typeCode: Int = when {
        isPhoto -> 14337
        isVideo -> 45313
        else -> 14336
    }

    override fun toString() =
        "FtpObject(compressedSize=$compressedSize, name='$name', dateCreated=$dateCreated, dateModified=$dateModified, objectHandle=$objectHandle, storageId=$storageId)"
}
