/*
 * Passes the activity and photo unchanged to startMixEdit; the class holds no state.
 */
package us.renbenix.pat360.obverio.photo.usercase

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

class MixEditLauncher {
    fun launchMixEdit(
        activity: CMPhotoActivity,
        photo: CMPhoto,
    ) {
        startMixEdit(activity, photo)
    }
}
