/*
 * Gives the lifecycle-scoped binder two panel entry points: showEffectPanel runs
 * bindPostProcessing and showAdjustPanel runs bindCurrentPhoto for the given activity.
 */
package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

class CMPhotoCompatScope(
    lifecycleScope: LifecycleCoroutineScope
) : LifecycleBinder(lifecycleScope) {

    fun showEffectPanel(activity: CMPhotoActivity) {
        bindPostProcessing(activity)
    }

    fun showAdjustPanel(activity: CMPhotoActivity) {
        bindCurrentPhoto(activity)
    }
}
