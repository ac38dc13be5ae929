/*
 * Pairs a back JPG upload state, starting at NOPE, with a Long cancel flag.
 */
package us.renbenix.pat360.basemodule.bean.bo

import us.renbenix.pat360.basemodule.bean.CMPhoto

data class CMUploadPhotoBackState(
        var uploadStateJpgBack: CMPhoto.UploadState = CMPhoto.UploadState.NOPE,
        var uploadBackCancel: Long = 0
) {
    /**
     * Only exactly 1 means cancelled; the default 0 and other values do not.
     */
    fun isUploadBackCancel(): Boolean = uploadBackCancel == 1L
}
