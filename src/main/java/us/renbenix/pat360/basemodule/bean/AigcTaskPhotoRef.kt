package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

/**
 * 照片与 AIGC 任务的引用
 *
 * @property photoId 照片ID
 * @property aigcTaskId AIGC 任务ID
 * @property aigcGenState 生成状态
 */
@Keep
data class AigcTaskPhotoRef(
    val photoId: Long,
    val aigcTaskId: String,
    val aigcGenState: CMPhoto.AigcGenState
)
