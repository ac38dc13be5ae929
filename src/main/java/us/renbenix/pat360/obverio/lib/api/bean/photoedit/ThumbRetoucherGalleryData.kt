/*
 * Converts a retoucher gallery record, whose numeric fields arrive as strings, into a CMPhoto, and
 * can pair that photo with a CMUserInfoBean built from the same uid. Missing or unparsable values
 * become 0, 0L or an empty string.
 */
package us.renbenix.pat360.obverio.lib.api.bean.photoedit

import androidx.annotation.Keep
import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean

@Keep
data class ThumbRetoucherGalleryData(
        val id: String?,
        val orderId: String?,
        val uid: String?,
        val etag: String?,
        val size: String?,
        val tagId: String?,
        val createTime: String?,
        val width: Int? = 0,
        val height: Int? = 0,
        val createDateTime: String?,
        val fname: String?,
        val nickname: String?,
        val updateTime: String?
) {
    fun toCMPhoto(): CMPhoto {
        val cmPhoto = CMPhoto()
        // A null or non-numeric size, such as "abc", gives an objectSize of 0.
        cmPhoto.objectSize = size?.toIntOrNull() ?: 0
        cmPhoto.width = width ?: 0
        cmPhoto.height = height ?: 0

        cmPhoto.orderId = orderId ?: ""
        cmPhoto.name = fname ?: ""
        // 设置这张图片来源是修图师的精修图
        cmPhoto.source = CMPhotoSource.REMOTE_RETOUCHER_GALLERY.dtoName

        // 初始上传状态
        cmPhoto.uploadStateJpgLive = CMPhoto.UploadState.OK

        cmPhoto.remotePhotoId = id?.toLongOrNull() ?: 0L

        cmPhoto.cmAutoBuildPath()

        cmPhoto.tokenTime = createDateTime?.toLongOrNull() ?: 0L

        cmPhoto.uploadEtag = etag ?: ""

        cmPhoto.sydeRel = uid ?: ""

        // tagId is assigned only when present, so a null leaves CMPhoto's own default in place.
        tagId?.let { cmPhoto.tagId = it }

        cmPhoto.uploadUid = uid ?: ""

        cmPhoto.hasDownloadOriginalPhoto = false

        cmPhoto.importTime = createTime?.toLongOrNull() ?: 0L
        cmPhoto.updateTime = updateTime?.toLongOrNull() ?: 0L
        // A missing or unparsable updateTime falls back to importTime; for example, createTime "5"
        // with updateTime null sets both to 5.
        if (cmPhoto.updateTime == 0L) {
            cmPhoto.updateTime = cmPhoto.importTime
        }

        return cmPhoto
    }

    /**
     * Each call builds a new CMPhoto, and the user info carries the same uid as the photo's
     * uploadUid.
     */
    fun toCMPhotoUserInfoWrapper(): CMPhotoUserInfoWrapperData {
        return CMPhotoUserInfoWrapperData(
                photo = toCMPhoto(),
                userInfo = CMUserInfoBean(uid = uid ?: "", userName = nickname ?: "")
        )
    }
}
