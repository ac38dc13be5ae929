package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

/**
 * @description: 调色
 */
@Keep
data class CMPhotoFentaRio(
    var photoId: Long = 0,
    var fentaRioId: Int = 0,
    var key: String = "",
    /**
     * 融合度
     */
    var blend: Int = 100,
)
