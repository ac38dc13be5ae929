/*
 * Upload chain step that sends the cancel-JPG-to-live command for the chain's single photo,
 * wrapped in a one-element list, then continues the chain.
 */
package app.upload.chain

import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMResult

class CancelLiveUploadInterceptor : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        CMPhotoHelper.cmdCancelUploadJpg2Live(mutableListOf(chain.photoWrapper.photo))
        return chain.proceed()
    }
}
