/*
 * Announces that filtering of one photo has finished, naming that photo.
 */
package us.renbenix.following_shot.event

import us.renbenix.following_shot.model.bean.FSPhotoBean

class PhotoFilterFinishEvent(val photo: FSPhotoBean) {

    override fun toString(): String {
        return "PhotoFilterFinishEvent(photo=$photo)"
    }
}
