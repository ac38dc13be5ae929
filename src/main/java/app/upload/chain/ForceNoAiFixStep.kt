/*
 * Upload step that applies an optional forceNoAiFix override to the wrapped photo and sends LOCAL
 * photos through the upload that takes that flag. Photos from the two remote retoucher sources,
 * and from any other source, are left untouched. Every path returns success.
 */
package app.upload.chain

import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMResult

class ForceNoAiFixStep(private val forceNoAiFix: Boolean?) : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        chain.photoWrapper.prepare()
        val item = chain.photoWrapper.photo
        // A null override keeps the photo's own flag, while true or false replaces it. The upload
        // call below reads the flag back from the photo.
        item.forceNoAiFix = forceNoAiFix ?: item.forceNoAiFix
        when (chain.photoWrapper.photo.source) {
            CMPhotoSource.LOCAL.dtoName -> {
                CMPhotoHelper.cmdUploadJpg2BackWithForceNoAi(
                    mutableListOf(item),
                    item.forceNoAiFix
                )
            }
            CMPhotoSource.REMOTE_RETOUCHER_BACK.dtoName -> {

            }
            CMPhotoSource.REMOTE_RETOUCHER_GALLERY.dtoName -> {

            }
        }
        return CMResult.success(Unit)
    }
}
