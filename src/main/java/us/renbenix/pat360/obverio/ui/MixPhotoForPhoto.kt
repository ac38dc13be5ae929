/*
 * Enters mix mode for the given photo and suspends until the enterMix flow completes, ignoring
 * emitted values.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.flow.collect
import us.renbenix.pat360.basemodule.bean.CMPhoto

class MixPhotoForPhoto(private val activity: CMPhotoActivity, private val photo: CMPhoto) {

    suspend operator fun invoke() {
        activity.mixUserCase.enterMix(photo)
            .collect()
    }
}
