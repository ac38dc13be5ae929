/*
 * Counts photos whose upload is waiting, in progress or failed, across the orders the order DAO
 * lists as valid for upload, and returns the count as a success.
 */
package us.renbenix.pat360.obverio.redux.action.photo.select

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionSelectUploadPhotoCount : CMAction<Long>() {

    override suspend fun execute(store: CMStore): CMResult<Long> {
        val order = CMDataBase.instance.orderDao().listValidForUpload()
        val orderIds = order.map { it.orderId }
        // When no order qualifies, the photo query is skipped and zero is returned.
        if (orderIds.isEmpty()) {
            return CMResult.success(0L)
        }
        // The DAO result is already a Long and is returned unchanged.
        val list = CMDataBase.instance.photoDaoBackstage()
            .listJpgLiveUploadCount(
                orderIds,
                mutableListOf(
                    CMPhoto.UploadState.WAITING,
                    CMPhoto.UploadState.UPLOADING,
                    CMPhoto.UploadState.FAILED
                )
            )
        return CMResult.success(list)
    }
}
