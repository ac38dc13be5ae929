package us.renbenix.following_shot.event

import us.renbenix.following_shot.model.bean.FSPhotoBean

/**
 * desc : 新的本地照片入库事件
 * 这里是背景线程回调，如果有UI操作，需要切换UI线程
 */
class PhotoAddEvent(
        val photo: FSPhotoBean
) : BackgroundThreadEvent()
