package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

/**
 * 用于保存滤镜效果的操作json
 */
@Keep
data class CMPhotoBgfxEffect(
    var photoId: Long = 0,
    val effectJson: String = ""
) :
    CMBaseBean()
