package us.renbenix.pat360.obverio.photoselector

import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 双重曝光选择器返回的对象
 */
data class CMDoubleExposureSelectorPreviewBo(
    var maxCount: Int,
    var valid: Boolean,
    val photoList: List<CMPhoto>,
)
