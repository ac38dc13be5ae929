package us.renbenix.pat360.basemodule.bean.bo

/**
 * copy() recomputes isFtp from cameraId; equals and hashCode ignore isFtp.
 */
data class CMPhotoFilterBo(
        var photoId: Long = 0,
        var name: String = "",
        var objectSize: Int = 0,
        var tokenTime: Long = -1,
        var cameraId: String = ""
) {
    // Fixed at construction; later changes to cameraId do not update it
    val isFtp: Boolean = cameraId == "ftp"
}
