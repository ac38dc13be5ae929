/*
 * Syncs photos already stored on the device. A LocalPhoto becomes a PhotoSyncInfoBo through
 * PhotoSyncInfoBo.from, and importing copies its path to the photo's destination path.
 */
package us.renbenix.pat360.obverio.manager.photosync.strategy

import java.io.IOException
import app.logging.AppLogger
import app.model.LocalPhoto
import app.util.FileTimeUtils

private const val TAG = "FileStrategy"

class FileStrategy : ICMPhotoSyncStrategy<LocalPhoto> {

    override fun getCameraId(): String = "file"

    /**
     * A skipped local file needs nothing released, so the call is only logged.
     */
    override fun ignoreFile(syncInfoBo: PhotoSyncInfoBo<*>) {
        AppLogger.info(TAG, "ignoreFile() called with: syncInfoBo = $syncInfoBo")
    }

    override fun importFile(syncInfoBo: PhotoSyncInfoBo<*>): Boolean {
        val localPhoto = syncInfoBo.data as LocalPhoto?
        val srcPath = localPhoto?.path
        // A null data value, or a photo without a path, imports nothing and reports false.
        if (srcPath != null) {
            return FileTimeUtils.copyFile(srcPath, syncInfoBo.photo.dstPath)
        }
        return false
    }

    /**
     * Always active, unlike PTPStrategy, which depends on a working camera connection.
     */
    override fun isActive(): Boolean = true

    @Throws(IOException::class)
    override fun mapValueToSyncInfoBo(value: LocalPhoto): PhotoSyncInfoBo<*> {
        return PhotoSyncInfoBo.from(value)
    }
}
