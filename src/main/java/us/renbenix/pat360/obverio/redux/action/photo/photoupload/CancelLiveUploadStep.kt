/*
 * Marks the wrapped photo's live JPG upload as cancelled in the database and returns success
 * without calling chain.proceed().
 */
package us.renbenix.pat360.obverio.redux.action.photo.photoupload

import app.upload.chain.InterceptorChain
import app.upload.chain.UploadInterceptor
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMResult

class CancelLiveUploadStep : UploadInterceptor {

    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        // The DAO takes a list, so the single photo id is wrapped in one.
        CMDataBase.instance
                .photoDao()
                .uploadJpg2LiveCancel(listOf(chain.photoWrapper.photo.photoId))

        return CMResult.success(Unit)
    }
}
