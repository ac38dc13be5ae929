/*
 * Upload result for one photo's raw file, with an optional failure cause.
 */
package us.renbenix.following_shot.event

import us.renbenix.following_shot.model.bean.FSPhotoBean

class PhotoUploadRawEvent(
        val photo: FSPhotoBean,
        val allFinish:Boolean
) : BackgroundThreadEvent(){

    var exception: Throwable? = null

    constructor(photo: FSPhotoBean,allFinish: Boolean,e:Throwable?):this(photo,allFinish){
        exception = e
    }
}
