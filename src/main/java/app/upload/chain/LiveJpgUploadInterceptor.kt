/*
 * Passes the chain's photo to the JPG-to-live upload helper as a one-element list, then always
 * continues the chain.
 */
package app.upload.chain

import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMResult

class LiveJpgUploadInterceptor : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        CMPhotoHelper.cmdUploadExtensionsJpg2Live(mutableListOf(chain.photoWrapper.photo))
        return chain.proceed()
    }
}
