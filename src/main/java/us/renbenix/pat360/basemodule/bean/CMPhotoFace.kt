package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

/**
 * 人脸关键点信息,用于保存人脸关键点信息.
 */
@Keep
class CMPhotoFace(
    /*** 图片id */
    var photoId: Long,
    /*** 人脸关键点  */
    var facePoint: String = ""
) {
    /**
     * Gives photoId 0 and an empty facePoint; both are var and can be set later.
     */
    constructor() : this(0L)
}
