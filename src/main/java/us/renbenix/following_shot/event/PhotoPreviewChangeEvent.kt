package us.renbenix.following_shot.event

import us.renbenix.following_shot.model.bean.FSPhotoBean

/**
 * desc : 预览页，照片切换回调
 */
class PhotoPreviewChangeEvent(
        val photo: FSPhotoBean
)
