/*
 * Provides two helpers for photo downloaders: copying a photo's local file into a folder, and
 * fetching a photo's original at most once. downloadOriginal reads and sets the photo's downloaded
 * flag in the database under a per-photo mutex, so concurrent calls for the same photoId run one
 * at a time.
 */
package download

import kotlinx.coroutines.sync.withLock
import app.download.PhotoDownloader as OriginalPhotoDownloader
import us.renbenix.obverio.util.io.uniqueTargetFile
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.action.photo.ObjectCache
import java.io.File

abstract class BasePhotoDownloader : PhotoDownloader {
    /**
     * Copies the file at dstPath to the file chosen by uniqueTargetFile and returns
     * FileUtil.copyFile's result unchanged.
     */
    protected fun copyPhotoTo(photo: CMPhoto, targetFolder: String): Boolean {
        val srcPhoto = File(photo.dstPath)
        val targetPhoto = srcPhoto.uniqueTargetFile(targetFolder)
        return FileUtil.copyFile(srcPhoto.absolutePath, targetPhoto.absolutePath)
    }

    protected suspend fun downloadOriginal(photo: CMPhoto): CMResult<Unit> {
        // Per-photo lock, held for the whole check-and-download.
        val mutex = ObjectCache.getEntry(photo.photoId)
        mutex.withLock {
            val dao = CMDataBase.getInstance().photoDao()
            // An unknown state counts as already downloaded.
            val isDownloadOriginalPhoto: Boolean = dao.fetchIfDownloadOriginalPhoto(photo.photoId) ?: true
            if (!isDownloadOriginalPhoto) {
                val res = OriginalPhotoDownloader.downloadOriginal(photo)
                // The flag is set only after a success, so a failed download returns its result
                // and is tried again on a later call.
                if (!res.isSuccess) {
                    return res
                }
                dao.updateHasDownloaded(photo.photoId, true)
            }
        }
        // Reached when the photo was already downloaded, its state was unknown, or the download
        // just succeeded.
        return CMResult.success(Unit)
    }
}
