/*
 * Upload step that sends a photo to the live upload when shouldUpload2Live allows it, after
 * applying the same optional forceNoAiFix override. LOCAL RAW files are refused: a toast is shown
 * and a toast result is returned in place of success. Remote retoucher photos skip the RAW check.
 * Other sources, and photos that should not go live, fall through to success without being
 * uploaded.
 */
package app.upload.chain

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMResult

class LiveUploadStep(private val forceNoAiFix: Boolean?) : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        val item = chain.photoWrapper.photo
        // Null keeps the photo's flag, and true or false overwrites it before the upload reads it.
        item.forceNoAiFix = forceNoAiFix ?: item.forceNoAiFix
        when (chain.photoWrapper.photo.source) {
            CMPhotoSource.LOCAL.dtoName -> {
                // The RAW check applies only to local photos.
                if (item.fileType == CMPhoto.FileType.RAW.value) {
                    CMRouter.showToast("RAW格式照片需要在「人工修图」模式下才可上传")
                    // This early return skips the upload, and the caller gets a toast result
                    // rather than success.
                    return CMResult.toast("RAW格式照片需要在「人工修图」模式下才可上传")
                }
                if (item.shouldUpload2Live()) {
                    CMPhotoHelper.cmdUploadJpg2Live(
                        mutableListOf(item),
                        item.forceNoAiFix
                    )
                }
            }
            CMPhotoSource.REMOTE_RETOUCHER_BACK.dtoName, CMPhotoSource.REMOTE_RETOUCHER_GALLERY.dtoName -> {
                if (item.shouldUpload2Live()) {
                    CMPhotoHelper.cmdUploadJpg2Live(
                        mutableListOf(item),
                        item.forceNoAiFix
                    )
                }
            }
        }
        return CMResult.success(Unit)
    }
}
