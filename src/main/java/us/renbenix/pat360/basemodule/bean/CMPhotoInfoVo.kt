package us.renbenix.pat360.basemodule.bean

/**
 * 图片详情  分辨率和大小信息
 */
class CMPhotoInfoVo(
    val resolution: String, val volume: String
)
