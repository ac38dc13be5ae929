/*
 * Reports whether an in-progress photo upload was cancelled, by reading the photo's upload state
 * from the Room-backed CMDataBase. Checks are throttled by one timestamp shared by every order,
 * photo and upload type.
 */
package us.renbenix.domainupload.upload

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto

object UploadCancelChecker {
    /**
     * Shared by all calls whatever their orderId or photoId.
     */
    private var lastCheckTime = 0L
    fun isUploadCancelled(
        orderId: String,
        photoId: Long,
        uploadType: CMPhoto.UploadType
    ): Boolean {
        // 距上次检查不足100ms时不重复查询
        val now = System.currentTimeMillis()
        // Example: a query that finishes at t=1000 makes a call at t=1050 return false without a
        // query, even for a different photo; a call at t=1100 queries again.
        if(now - lastCheckTime < 100) {
            return false
        }

        val dao = CMDataBase.instance.photoDao()
        // Cancelled only when the row exists, its state is NOPE and its cancel flag is true; a
        // missing row, or any upload type other than JPG_BACK or JPG_LIVE, gives false.
        val stateAndCancel: Boolean = when (uploadType) {
            CMPhoto.UploadType.JPG_BACK -> {
                dao.backUploadState(orderId, photoId).let {
                    (it?.uploadStateJpgBack == CMPhoto.UploadState.NOPE) && it.isUploadBackCancel() == true
                }
            }
            CMPhoto.UploadType.JPG_LIVE -> {
                dao.liveUploadState(orderId, photoId).let {
                    (it?.uploadStateJpgLive == CMPhoto.UploadState.NOPE) && it.isUploadCancelLive() == true
                }
            }
            else -> false
        }
        // Taken after the query, so the 100 ms window starts when the database read ends.
        lastCheckTime = System.currentTimeMillis()
        return stateAndCancel
    }
}
