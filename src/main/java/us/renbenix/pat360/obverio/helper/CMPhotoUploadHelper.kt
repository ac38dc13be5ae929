/*
 * Logs known error status codes from a photo upload under the upload tag, and shows a toast only
 * when the album has been deleted (10019).
 */
package us.renbenix.pat360.obverio.helper

import app.logging.AppLogger
import app.logging.tagUploadPhoto
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMPhoto

private const val TAG = "CMPhotoUploadHelper"

object CMPhotoUploadHelper {
    fun checkStateCodeAndLog(status: Int, photo: CMPhoto) {
        // A status not listed here produces no log and no toast.
        when (status) {
            // 相册已经被删除  10019   相册已经被删除
            10019 -> {
                AppLogger.error(
                    TAG,
                    "相册已经被删除 ${photo.orderId}".tagUploadPhoto()
                )
                CMRouter.showToast("相册已被删除")
            }
            // 重复上传 ： 10026 照片已重复
            10026 -> {
                // A repeated upload is logged with the photo name and order id but is not shown to
                // the user.
                AppLogger.error(
                    TAG,
                    "照片已重复, name=${photo.name} / ${photo.orderId}".tagUploadPhoto()
                )
            }
            // 账号登录已经过期
            10054 -> {
                // 账号登录过期
                AppLogger.error(TAG, "账户登录过期".tagUploadPhoto())
            }
            // 照片上传数量已经达到上限
            10087 -> {
                AppLogger.error(TAG, "照片上传数量达到上限".tagUploadPhoto())
            }
        }
    }
}
