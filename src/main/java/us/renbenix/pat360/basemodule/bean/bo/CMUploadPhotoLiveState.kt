/*
 * Pairs a live JPG upload state, starting at NOPE, with a Long cancel flag.
 */
package us.renbenix.pat360.basemodule.bean.bo

import us.renbenix.pat360.basemodule.bean.CMPhoto

data class CMUploadPhotoLiveState(
        var uploadStateJpgLive: CMPhoto.UploadState = CMPhoto.UploadState.NOPE,
        var uploadCancel: Long = 0
){
    /**
     * True only when uploadCancel is 1; the default 0 or anything else means not cancelled.
     */
    fun isUploadCancelLive(): Boolean = uploadCancel == 1L
}
