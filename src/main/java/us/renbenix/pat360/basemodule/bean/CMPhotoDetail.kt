package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

/**
 * 用于保存图片详情.
 */
@Keep
class CMPhotoDetail(
    /*** 图片id */
    var photoId: Long = 0,
    /*** 手动编辑分辨率 */
    var manualResolution: String = "",
    /*** 手动编辑大小 */
    var manualFileSize: String = "",
    /*** 自动编辑分辨率 */
    var autoResolution: String = "",
    /*** 自动编辑文件大小  */
    var autoFileSize: String = ""
)
