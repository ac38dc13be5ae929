/*
 * Stops the chain with a toast when the current order is confirmed and the photo was never
 * uploaded in the current post-processing mode. AUTO mode checks uploadStateJpgLive and MANUAL
 * mode checks uploadStateJpgBack. The mode is read from the store at call time.
 */
package app.upload.chain

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * Checks the photo given to the constructor, not chain.photoWrapper.photo, so callers must pass
 * the same photo for the checks to match.
 */
class OrderEndCheckInterceptor(private val photo: CMPhoto) : UploadInterceptor {
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        val po = CMStore.currentScope().orderStore.getOrder()
        when (CMStore.currentScope().persistence.postProcessingState.bo) {
            CMPostProcessingSource.AUTO -> {
                // A null order makes the comparison false, so the chain continues.
                if (photo.uploadStateJpgLive == CMPhoto.UploadState.NOPE && po?.isStatusConfirmed == true) {
                    CMRouter.showToast("订单已结束")
                    // Ends the chain with a success result, so the caller sees the same outcome as
                    // a finished upload.
                    return CMResult(Unit)
                }
            }
            CMPostProcessingSource.MANUAL -> {
                if (photo.uploadStateJpgBack == CMPhoto.UploadState.NOPE && po?.isStatusConfirmed == true) {
                    CMRouter.showToast("订单已结束")
                    return CMResult(Unit)
                }
            }
        }
        return chain.proceed()
    }
}
