/*
 * Revokes an uploaded photo on the server for the current order. On success it marks the local
 * record cancelled and continues the chain. If the photo has no remote id or the request fails, it
 * returns a failure result.
 */
package app.upload.chain

import android.annotation.SuppressLint

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitWithToast
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class RevokeUploadInterceptor : UploadInterceptor {
    @SuppressLint("CheckResult")
    override suspend fun intercept(chain: InterceptorChain): CMResult<Unit> {
        val photo = chain.photoWrapper.photo
        // Only positive remote ids are sent; zero or negative means the photo never reached the
        // server, so the code returns the failure result below.
        if (photo.remotePhotoId > 0) {
            val response = CMApi.getApi().revokePhotos(
                CMStore.currentScope().orderId,
                listOf(photo.remotePhotoId)
            ).awaitWithToast()
            // A null response means the request failed; the local record is left unchanged.
            if (response != null) {
                // The local cancel runs only after the server confirms, so the database never
                // shows a revoke the server rejected.
                CMDataBase.getInstance().photoDao()
                    .uploadLiveJpgCancel(listOf(photo.photoId))
                FWToast.show("撤回成功")
                return chain.proceed()
            } else {
                return CMResult.failure(Exception("撤回失败，网络请求错误"))
            }
        } else {
            return CMResult.failure(Exception("remotePhotoId is not valid: ${photo.remotePhotoId}"))
        }
    }
}
