/*
 * Enters mix mode for the runnable's photo and suspends until that flow completes, ignoring
 * emitted values.
 */
package us.renbenix.pat360.obverio.ui

import kotlinx.coroutines.flow.collect

class MixPhotoLoader(private val activity: CMPhotoActivity, private val runnable: CMPhotoActivity.PhotoRunnable) {

    suspend operator fun invoke() {
        activity.mixUserCase.enterMix(runnable.photo)
            .collect()
    }
}
