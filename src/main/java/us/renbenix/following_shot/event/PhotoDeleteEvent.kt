package us.renbenix.following_shot.event

import us.renbenix.following_shot.model.bean.FSPhotoBean

/**
 * desc : 删除照片
 */
class PhotoDeleteEvent(
        val photo: FSPhotoBean
) : BackgroundThreadEvent() {}
