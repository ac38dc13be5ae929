package download

import app.export.ExportProgress
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * Returns a Flow of ExportProgress while delivering the given photos into targetFolder, or null when
 * nothing is started (the photos are not ready).
 */
interface PhotoDownloader {
    fun downloadPhotos(targetFolder: String, photos: List<CMPhoto>): Flow<ExportProgress>?
}
