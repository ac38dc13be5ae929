/*
 * Upload chain step that sends the cancel-JPG-to-back command for the chain's single photo,
 * wrapped in a one-element list, then continues the chain.
 */
package app.upload.chain

import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMResult

class CancelBackUploadInterceptor : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        CMPhotoHelper.cmdCancelUploadJpg2Back(mutableListOf(chain.photoWrapper.photo))
        return chain.proceed()
    }
}
