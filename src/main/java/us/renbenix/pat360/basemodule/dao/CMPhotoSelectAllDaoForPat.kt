/*
 * Declares overloads that return one order's photos as a plain List. Each narrows the result by
 * some mix of tag id, token-time group, a list of upload states and source, with file type
 * defaulting to CMPhoto.FileType.JPG.value and state to CMPhoto.State.NORMAL. Callers pick an
 * overload by the filters they pass, and the result comes back directly rather than as a Flow or a
 * paging source.
 */
package us.renbenix.pat360.basemodule.dao

import androidx.annotation.Keep
import us.renbenix.pat360.basemodule.bean.CMPhoto

@Keep
interface CMPhotoSelectAllDaoForPat {
    fun selectPhotos(
        orderId: String,
        tagId: String,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    fun selectPhotos(
        orderId: String,
        tagId: String,
        tokenTimeGroup: Long = 0L,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    /**
     * tokenTimeGroup defaults to 0L but sits before the required uploadStateJpgLive, so a caller
     * who skips it must pass the list by name, e.g. selectPhotos(orderId, tagId,
     * uploadStateJpgLive = states).
     */
    fun selectPhotos(
        orderId: String,
        tagId: String,
        tokenTimeGroup: Long = 0L,
        uploadStateJpgLive: List<CMPhoto.UploadState>,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    fun selectPhotos(
        orderId: String,
        uploadStateJpgLive: List<CMPhoto.UploadState>,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    fun selectPhotos(
        orderId: String,
        tagId: String,
        uploadStateJpgLive: List<CMPhoto.UploadState>,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    fun selectPhotos(
        orderId: String,
        tokenTimeGroup: Long = 0L,
        uploadStateJpgLive: List<CMPhoto.UploadState>,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL
    ): List<CMPhoto>

    /**
     * source has no default but follows the defaulted jpg and state, so a call that relies on
     * those defaults has to name it, e.g. selectPhotos(orderId, source = s).
     */
    fun selectPhotos(
        orderId: String,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL,
        source: String
    ): List<CMPhoto>

    fun selectPhotos(
        orderId: String,
        tokenTimeGroup: Long = 0L,
        jpg: Int = CMPhoto.FileType.JPG.value,
        state: CMPhoto.State = CMPhoto.State.NORMAL,
        source: String
    ): List<CMPhoto>
}
