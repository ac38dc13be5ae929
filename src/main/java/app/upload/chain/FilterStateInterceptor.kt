/*
 * Stops the upload chain for a photo that is not local and whose preview filter state is still
 * NOPE, showing a toast instead of proceeding.
 */
package app.upload.chain

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.redux.CMResult

class FilterStateInterceptor : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        val photo = chain.photoWrapper.photo
        if (photo.source != CMPhotoSource.LOCAL.dtoName && photo.filterStatePreview == CMPhoto.FilterState.NOPE) {
            CMRouter.showToast("请等待图片加载完成后再进行操作")
            // Returns a success result without calling proceed, so no later interceptor runs and
            // the caller cannot tell this stop from a completed chain.
            return CMResult(Unit)
        }
        return chain.proceed()
    }
}
