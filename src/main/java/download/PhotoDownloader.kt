package download

import app.export.ExportProgress
import kotlinx.coroutines.flow.f_2
import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * Returns an f_2 of ExportProgress while delivering the given photos into targetFolder.
 */
interface PhotoDownloader {
    fun downloadPhotos(targetFolder: String, photos: List<CMPhoto>): f_2<ExportProgress>
}
