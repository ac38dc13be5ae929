/*
 * Upload chain step that gets a photo's original downloaded before it is uploaded. Local photos,
 * and photos whose original is already downloaded, go straight on through chain.proceed. Any other
 * photo has both its upload state and its filter state set to DOWNLOAD_FOR_UPLOAD in the database
 * columns that match its post-processing source. The chain is then handed to
 * PhotoDownloadMiddleware, and a success result is returned.
 */
package app.upload.chain

import app.download.PhotoDownloadMiddleware
import app.logging.AppLogger
import app.logging.tagDownloadPhotoRunner
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class DownloadOriginalInterceptor : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        val wrapper = chain.photoWrapper
        if (wrapper.photo.source == CMPhotoSource.LOCAL.dtoName) return chain.proceed()
        if (wrapper.photo.hasDownloadOriginalPhoto) return chain.proceed()

        AppLogger.info("DownloadOriginalPhotoTo", "${wrapper.photo.name} update to DOWNLOAD_FOR_UPLOAD ".tagDownloadPhotoRunner())
        // AUTO writes the Live upload and filter states, and its upload update takes a list of
        // photo ids. MANUAL writes the Back states for a single id.
        when (chain.photoWrapper.pps) {
            CMPostProcessingSource.AUTO -> {
                CMDataBase.instance.photoDao()
                    .updateJpgLiveUploadState(
                        listOf(wrapper.photo.photoId),
                        CMPhoto.UploadState.DOWNLOAD_FOR_UPLOAD
                    )
                CMDataBase.instance.photoDao()
                    .updateJpgLiveFilterState(
                        wrapper.photo.photoId,
                        CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD
                    )
            }
            CMPostProcessingSource.MANUAL -> {
                CMDataBase.instance.photoDao()
                    .updateJpbBackUploadState(wrapper.photo.photoId, CMPhoto.UploadState.DOWNLOAD_FOR_UPLOAD)
                CMDataBase.instance.photoDao()
                    .updateJpgBackFilterState(wrapper.photo.photoId, CMPhoto.FilterState.DOWNLOAD_FOR_UPLOAD)
            }
        }

        AppLogger.info("DownloadOriginalPhotoTo", "${wrapper.photo.name} send to channel".tagDownloadPhotoRunner())
        PhotoDownloadMiddleware.intercept(chain)
        AppLogger.info("DownloadOriginalPhotoTo", "${wrapper.photo.name} has sent".tagDownloadPhotoRunner())
        // proceed is not called on this path, because the chain itself was passed to
        // PhotoDownloadMiddleware.intercept.
        return CMResult(Unit)
    }
}
