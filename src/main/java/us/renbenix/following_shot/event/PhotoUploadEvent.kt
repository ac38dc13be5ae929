/*
 * Upload progress for one photo; allFinish defaults to false, and exception holds a failure or
 * stays null on success.
 */
package us.renbenix.following_shot.event

import us.renbenix.following_shot.model.bean.FSPhotoBean

open class PhotoUploadEvent(
        open val photo: FSPhotoBean,
        open val allFinish:Boolean
) : BackgroundThreadEvent(){

    constructor(photo: FSPhotoBean):this(photo,false)

    open var exception: Throwable? = null

    constructor(photo: FSPhotoBean,allFinish: Boolean,e:Throwable?):this(photo,allFinish){
        exception = e
    }
}
