/*
 * Describes one file to sync, whether it is a camera object or a local photo, in a single shape so
 * that strategies can import or skip it the same way. The two factory methods fill it from either
 * source. The photo property must be assigned before importFile reads its dstPath.
 */
package us.renbenix.pat360.obverio.manager.photosync.strategy

import java.io.IOException
import app.model.LocalPhoto
import app.util.FileTimeUtils
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.pat360.basemodule.bean.CMPhoto

class PhotoSyncInfoBo<T>(
    val objectHandle: Int,
    val name: String,
    val format: Int,
    val tokenTime: Long,
    val size: Long,
    val data: T? = null,
    val isLocked: Boolean = false,
    var isRepeatPhoto: Boolean = false
) {

    /**
     * Set after construction; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photo: CMPhoto

    companion object {
        /**
         * Used when the camera object reports no name.
         */
        private const val UNKNOWN_FILE = "unknown_file.jpg"
        fun from(remoteObjectInfo: RemoteObjectInfo): PhotoSyncInfoBo<Int> {
            // The object counts as locked whenever its protection status is non-zero, and data
            // stays null.
            return PhotoSyncInfoBo(
                remoteObjectInfo.objectHandle,
                remoteObjectInfo.name ?: UNKNOWN_FILE,
                remoteObjectInfo.format,
                remoteObjectInfo.dateCreated,
                remoteObjectInfo.compressedSize.toLong(),
                null,
                remoteObjectInfo.protectionStatus != 0
            )
        }

        /**
         * The IOException can come from reading the file time of the photo's path.
         */
        @Throws(IOException::class)
        fun from(selectorImage: LocalPhoto): PhotoSyncInfoBo<LocalPhoto> {
            // The Long id is narrowed to Int to fill objectHandle, and the photo is kept in data
            // for FileStrategy to copy. Names that FileTimeUtils treats as raw get 0xb101, others
            // get 0x3801, and isLocked stays false.
            return PhotoSyncInfoBo(
                selectorImage.id.toInt(),
                selectorImage.name,
                if (FileTimeUtils.isRawFile(selectorImage.name)) 0xb101 else 0x3801,
                FileTimeUtils.getFileTime(selectorImage.path),
                selectorImage.size,
                selectorImage
            )
        }
    }
}
